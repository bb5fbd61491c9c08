/*
 * Shows a policy screen by rendering two HTML string resources into text views. The links in the
 * policy list are swapped for in-app clickable spans, so tapping a link whose target is
 * "private_policy" closes the screen with a slide-out animation instead of opening a browser. The
 * action bar's Up arrow closes the screen the same way.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.jalvedor.app.Sushi.R;

public class AmazonPolicyActivity extends BaseActivity {

    private TextView descriptionView;
    private TextView policyView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amazon_policy);

        //navigation bar
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle(getString(R.string.amazonpolicy_title_actionbar));

        descriptionView = findViewById(R.id.textview_description);
        policyView = findViewById(R.id.textview_policy);

        final String amazonpolicy_description = getString(R.string.amazonpolicy_description);
        descriptionView.setText(Html.fromHtml(amazonpolicy_description));
        policyView.setText(Html.fromHtml(getString(R.string.amazonpolicy_list)));

        // LinkMovementMethod is what routes taps to the ClickableSpans set below; without it their
        // onClick never runs.
        policyView.setMovementMethod(LinkMovementMethod.getInstance());


        // replace the URL spans with in-app clickable spans
        CharSequence spannable = policyView.getText();
        int tore_textcount = spannable.length();
        // The URLSpan ranges are read from this original text, because the builder below loses its
        // spans once cleared.
        Spanned tore_spannable = (Spannable) policyView.getText();
        URLSpan[] spans = tore_spannable.getSpans(0, tore_textcount, URLSpan.class);
        SpannableStringBuilder ssb = new SpannableStringBuilder(spannable);
        // clearSpans drops every span, including any bold or other styling from the HTML, so only
        // the replacement link spans remain on the text.
        ssb.clearSpans();
        for (URLSpan span : spans) {

            PolicyLinkSpan clickable = new PolicyLinkSpan(span.getURL());
            int start = tore_spannable.getSpanStart(span);
            int end = tore_spannable.getSpanEnd(span);
            // The start and end offsets from the original text still fit here because the builder
            // holds the same characters.
            ssb.setSpan(clickable, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        policyView.setText(ssb);
    }

    private class PolicyLinkSpan extends ClickableSpan {
        private String url;

        public PolicyLinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            // Only the "private_policy" target does anything; a tap on a link with any other
            // target is ignored.
            if (url.equals("private_policy")) {
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Every replacement link is drawn red with no underline, replacing the default link
            // look.
            ds.setColor(Color.parseColor("#FF0000")); // color of text
            ds.setUnderlineText(false); // boolean for underline on/off
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the Up arrow that onCreate enables on the action bar.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
