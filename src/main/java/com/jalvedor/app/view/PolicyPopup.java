/*
 * Shows a full-screen consent popup of three pages, with a rich text holding two tappable links
 * built from string resources. Agreeing stores the policy flag, initializes the push helper and
 * dismisses. Disagreeing switches to the second page, and the other buttons either switch pages or
 * exit, which dismisses and finishes a SplashScreen host. Every dismissal, whichever button causes
 * it, is reported to a SplashScreen host through onPolicyDismissed(). The popup is built once, on
 * the first show(), and is displayed only when the context is an AppCompatActivity.
 */
package com.jalvedor.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.push.UmengPushHelper;
import app.util.PrefsStore;

import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.SplashScreen.SplashScreen;
import com.jalvedor.app.Sushi.UI.Activity.PolicyActivity;
import com.jalvedor.app.Sushi.UI.Activity.WebViewActivity;

public class PolicyPopup {
    private String tag="PolicyPop";
    private Context context;
    private PopupWindow popupWindow;
    private View decoreView;

    public PolicyPopup(Context ctx){
        this.context=ctx;
    }
    public void show(){
        if(this.popupWindow==null){
            LayoutInflater inflater=LayoutInflater.from(this.context);
            View popupLayout=inflater.inflate(R.layout.policy_layout,null);
            Button agreeBtn=popupLayout.findViewById(R.id.agreeBtn);
            Button disagreeBtn=popupLayout.findViewById(R.id.disagreeBtn);

            LinearLayout pageOne=popupLayout.findViewById(R.id.pageOne);
            LinearLayout pageTwo=popupLayout.findViewById(R.id.pageTwo);
            LinearLayout pageThree=popupLayout.findViewById(R.id.pageThree);

            Button backBtn_1=popupLayout.findViewById(R.id.backBtn_1);
            Button detailBtn=popupLayout.findViewById(R.id.detailBtn);

            Button backBtn_2=popupLayout.findViewById(R.id.backBtn_2);
            Button exitBtn=popupLayout.findViewById(R.id.exitBtn);

            TextView text = popupLayout.findViewById(R.id.mag_first_line);

            String toptips1=context.getString(R.string.html_content_1);
            String toptips2=context.getString(R.string.html_content_2);
            // The href values are not web addresses but the tokens 'private_policy' and 'service',
            // which LinkSpan.onClick matches.
            String toptips3="<a href='private_policy'>"+context.getString(R.string.html_content_3)+" </a>";
            String toptips4=context.getString(R.string.html_content_4);
            String toptips5="<a  href='service'>"+context.getString(R.string.html_content_5)+" </a>";
            String toptips6=context.getString(R.string.html_content_6);
            String toptips7= context.getString(R.string.html_content_7);
            String toptips=toptips1+toptips2+toptips3+toptips4+toptips5+toptips6+toptips7;

            // Html.fromHtml treats raw newlines as plain whitespace, so they become <br /> tags to
            // keep the resources' line breaks.
            String strokeSpanStr= toptips.replaceAll("\n", "<br />");
            text.setText(Html.fromHtml(strokeSpanStr));
            // Set before the cast below. With a movement method installed, the TextView keeps its
            // text as a Spannable, and the cast relies on that.
            text.setMovementMethod(LinkMovementMethod.getInstance());

            CharSequence ss = text.getText();
            int end = ss.length();
            Spannable sp = (Spannable) text.getText();
            URLSpan span[] = sp.getSpans(0, end, URLSpan.class);
            // The copy keeps the characters, but clearSpans then drops every span. Styling from
            // the HTML is lost, and only the LinkSpans added below remain, each over the range its
            // URLSpan had.
            SpannableStringBuilder style = new SpannableStringBuilder(ss);
            style.clearSpans();
            // With the two anchors built above, this adds two LinkSpans, carrying 'private_policy'
            // and 'service'.
            for (URLSpan urlSpan : span) {
                LinkSpan mySpan = new LinkSpan(urlSpan.getURL());
                style.setSpan(mySpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text.setText(style);

            // Disagree only moves on to page two. It neither dismisses the popup nor stores anything.
            disagreeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageOne.setVisibility(View.GONE);
                    pageTwo.setVisibility(View.VISIBLE);
                    pageThree.setVisibility(View.GONE);
                }
            });

            // Stores agreement and starts the push helper before dismissing. The dismissal then
            // triggers the SplashScreen notice through the dismiss listener.
            agreeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefsStore.setPolicy(true);
                    UmengPushHelper.init(NeoXApplication.getAppContext());
                    if(popupWindow!=null){
                        popupWindow.dismiss();
                    }
                }
            });

            // dismiss() runs the dismiss listener, so a SplashScreen host receives
            // onPolicyDismissed() as well as finish().
            exitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   if(popupWindow!=null){
                       popupWindow.dismiss();
                   }
                   if(context instanceof SplashScreen){
                       ((SplashScreen)context).finish();
                   }
                }
            });



            // This and the other page buttons each make exactly one of the three pages visible and
            // hide the other two.
            backBtn_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageOne.setVisibility(View.VISIBLE);
                    pageTwo.setVisibility(View.GONE);
                    pageThree.setVisibility(View.GONE);
                }
            });

            detailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageOne.setVisibility(View.GONE);
                    pageTwo.setVisibility(View.GONE);
                    pageThree.setVisibility(View.VISIBLE);
                }
            });

            backBtn_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pageOne.setVisibility(View.VISIBLE);
                    pageTwo.setVisibility(View.GONE);
                    pageThree.setVisibility(View.GONE);
                }
            });

            this.popupWindow=new PopupWindow(this.context);
            this.popupWindow.setContentView(popupLayout);
            this.popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setFocusable(true);
            // Runs for every dismissal, whichever button caused it. Hosts other than SplashScreen
            // get no notice.
            this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if(context instanceof SplashScreen){
                        ((SplashScreen)context).onPolicyDismissed();
                    }

                }
            });
            if(context instanceof AppCompatActivity){
                decoreView=((AppCompatActivity) context).getWindow().getDecorView();
            }
        }

        if(decoreView!=null){
            this.popupWindow.showAtLocation( decoreView, Gravity.CENTER,0,0);
        }
    }

    /**
     * Takes the place of the HTML URLSpans, so a tap opens an in-app screen chosen by token
     * instead of handing the href to a browser.
     */
    private class LinkSpan extends ClickableSpan {
        private String url;

        public LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            // The two known tokens open WebViewActivity with a fixed page address and a title
            // string resource. 'private_permission' opens PolicyActivity without extras, and any
            // other token does nothing.
            if (url.equals("private_policy")) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "https://www.portal.example/m/appprivacy");
                intent.putExtra("title", context.getString(R.string.private_policy));
                context.startActivity(intent);

            } else if (url.equals("service")) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", "https://www.portal.example/m/appterms");
                intent.putExtra("title", context.getString(R.string.service));
                context.startActivity(intent);
            } else if (url.equals("private_permission")) {
                Intent intent = new Intent(context, PolicyActivity.class);
                context.startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Links are drawn red without underline, and the href tokens themselves are never
            // shown.
            ds.setColor(Color.parseColor("#FF0000"));
             ds.setUnderlineText(false);
        }
    }
}
