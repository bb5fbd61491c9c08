/*
 * Shows the details of one room, named by the "room_id" launch extra. onCreate builds six tabs in
 * a ViewPager, giving each fragment the same launch bundle, and routes the bottom buttons to
 * onClick. Those buttons toggle the favourite, share, open the dialer, or open a contact screen
 * for a result. A result with request code 22137 carries recommendations that are shown in a
 * dialog. On back, the room id and the current favourite flag are returned to the caller.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.jalvedor.app.Sushi.Models.ConsultRecommendsData;
import com.jalvedor.app.Sushi.Models.DetailInfo;
import com.jalvedor.app.Sushi.Models.Mansion;
import com.jalvedor.app.Sushi.Models.MarketGraph;
import com.jalvedor.app.Sushi.Models.SimilarLists;
import com.jalvedor.app.Sushi.Models.Summary;
import com.jalvedor.app.Sushi.Models.TradeInfo;
import com.jalvedor.app.Sushi.NeoXApplication;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.UI.Fragments.APTInfoFragment;
import com.jalvedor.app.Sushi.UI.Fragments.AgentFragment;
import com.jalvedor.app.Sushi.UI.Fragments.InverstmentAnalysisFragment;
import com.jalvedor.app.Sushi.UI.Fragments.MarketGraphFragment;
import com.jalvedor.app.Sushi.UI.Fragments.SimilarHouseFragment;
import com.jalvedor.app.Sushi.UI.Fragments.TradeRecordFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import dialog.ConsultRecommendDialog;
import popup.SharePopup;

import prefs.AppPrefs;

import listener.MansionActionListener;

import app.util.ApiRequests;
import app.util.AppUtils;
import app.util.CurrencyFormatter;
import app.util.WechatShareManager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

@Deprecated
public class MansionDetailActivity
		  extends BaseActivity
		  implements MansionActionListener, View.OnClickListener
{

	/**
	 * One-shot static flag: when it is set before launch, onCreate uses the slide-in animation and
	 * then clears the flag, so later launches use the default animation.
	 */
	public static boolean                 transitionOverride;
	public        ViewPager               viewPager;
	public        SmartTabLayout          tabLayout;
	/**
	 * Set only from the "room_id" extra in onCreate, then passed to the contact screen, to the
	 * favourite update and to the back result.
	 */
	public        String                  roomId;
	/**
	 * Read by shareMansion, but never assigned in this class; while it is null, sharing only shows
	 * the failed-request toast.
	 */
	public        Summary                 summary;
	public        DetailInfo              detailInfo;
	public        SimilarLists            similarLists;
	public        TradeInfo               tradeInfo;
	public        MarketGraph             marketGraph;
	public        ImageView               favoriteIcon;
	/**
	 * Starts false and flips on each logged-in tap, without waiting for the outcome of the
	 * favourite update call.
	 */
	public        boolean                 favorited;
	private       View                    contentView;
	/**
	 * Created lazily on the first share and then reused, so its item listener is attached only
	 * once.
	 */
	private       SharePopup              sharePopup;

	private ConsultRecommendDialog consultDialog;

	private void shareMansion()
	{

		// The analytics event is recorded before the null check, so it counts failed share
		// attempts too.
		MobclickAgent.onEvent(this, "Details_page", "Details_page_Share");

		if (summary != null) {

			if (sharePopup == null) {

				final WechatShareManager wechatShare = WechatShareManager.getInstance(this);
				sharePopup = new SharePopup(this);

				sharePopup.setOnItemClickListener(new SharePopup.OnShareItemClickListener() {
					@Override
					public void onItemClick(int position)
					{

						// Title and detail are built when an item is clicked, so they reflect the
						// summary at that moment rather than when the popup was created.
						String title = summary.getMansionNameCN();
						String currency = getString(R.string.currency_unit);

						title = title + "(" + currency + CurrencyFormatter.formatCurrencyLong(MansionDetailActivity.this, summary.getSalesPrice()) + ")" + "|示例房产";

						String detail;

						// A return rate of "-" or a rent of 0 drops the return-rate and rent
						// sentence, leaving only the price, its compact form and the closing
						// string.
						if (summary.getReturnRate().equals("-") || summary.getRentalPrice() == 0) {
							detail = getString(R.string.inverstment_info) + CurrencyFormatter.formatCurrencyLong(MansionDetailActivity.this, summary.getSalesPrice()) + "(" + CurrencyFormatter.formatLongCompact(summary.getSalesPrice()) + ")" + getString(R.string.inverstment_sub_info);
						}
						else {
							detail = getString(R.string.inverstment_info) + CurrencyFormatter.formatCurrencyLong(MansionDetailActivity.this, summary.getSalesPrice()) + "(" + CurrencyFormatter.formatLongCompact(summary.getSalesPrice()) + ")" + getString(R.string.share_random_msg_6) + summary.getReturnRate() + " " + getString(R.string.share_random_msg_9) + CurrencyFormatter.formatCurrencyLong(MansionDetailActivity.this, summary.getRentalPrice()) + getString(R.string.inverstment_sub_info);
						}

						// WeChat targets need the WeChat app installed
						if (position == 0 || position == 1) {
							// When the shared API object is null the install check is skipped and
							// the WeChat share goes ahead.
							IWXAPI wxApi = NeoXApplication.wxApi;
							if (wxApi != null && !wxApi.isWXAppInstalled()) {
								AppUtils.showToast(MansionDetailActivity.this, getString(R.string.share_uninstalled_error_msg));
								return;
							}
						}

						// Position 0 sends a mini-program card, 1 sends a webpage card with scene
						// argument 1, and 2 opens the system text chooser; any other position
						// shares nothing but still dismisses the popup.
						switch (position) {

							case 0:

								// The room id is read again from the launch extras here, not from
								// the roomId field.
								wechatShare.shareMiniProgramFromUrl(
										  wechatShare.newMiniProgramContent(title,
													 detail,
													 summary.getDetailUrl(),
													 summary.getThumbnail(),
													 getIntent().getExtras().getString("room_id")));

								break;
							case 1:

								wechatShare.share(wechatShare.newWebpageContentWithThumbUrl(title,
										  detail,
										  summary.getDetailUrl(),
										  summary.getThumbnail()),
										  1);
								break;
							case 2:

								// Any exception from building the chooser is caught, so control
								// still reaches the dismiss below.
								try {

									Intent intent = new Intent(Intent.ACTION_SEND);
									intent.setType("text/plain");
									intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
									intent.putExtra(Intent.EXTRA_TEXT, title + summary.getDetailUrl());
									startActivity(Intent.createChooser(intent, getString(R.string.share_to)));

								} catch (Exception e) {
									e.toString();
								}
								break;
						}

						// Runs after every switch branch; only the early return for a missing
						// WeChat app leaves the popup open.
						sharePopup.getPopupWindow().dismiss();

					}
				});

			}

			// Anchored to the decor view so the popup sits at the bottom of the whole window.
			sharePopup.getPopupWindow().showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

		} else {
			AppUtils.showToast(MansionDetailActivity.this, getString(R.string.error_failed_request));
		}

	}

	private void callAgent()
	{
		MobclickAgent.onEvent(this, "Details_page", "Details_page_UserDidCall");
		// ACTION_DIAL only fills in the number in the dialer, so the user still has to confirm the
		// call.
		Intent phoneCall = new Intent(Intent.ACTION_DIAL);
		phoneCall.setData(Uri.parse("tel:4001234567"));
		startActivity(phoneCall);
	}


	private void showRecommends(ConsultRecommendsData data)
	{

		// The dialog opens only when there is at least one recommendation; consultDialog holds the
		// latest instance.
		if(data != null && data.getRecommends() != null && data.getRecommends().size() > 0) {

			consultDialog = new ConsultRecommendDialog(this, data.getRecommends(), data.getId());
			consultDialog.show();
		}
	}


	@Override
	public void onMansionAction(Mansion mansion, String action)
	{

		AppUtils.onMansionAction(mansion, action, this);

	}


	@Override
	protected void onActivityResult(int requestCode, final int resultCode, final Intent data)
	{

		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK combined with request code 22137, the code onClick uses for the contact
		// screen, leads to recommendations; every other result is ignored.
		switch (resultCode) {
			case RESULT_OK:
				switch (requestCode) {
					case 22137:
						if (data != null) {
							showRecommends(data.getParcelableExtra("CONSULT_ROOM_DATA"));
						}
						break;

				}

				break;
		}
	}

	@Override
	public void onBackPressed()
	{

		Intent result = new Intent();
		result.putExtra("roomId", roomId);
		// The result is always sent as RESULT_OK, even when the favourite flag never changed.
		result.putExtra("fav", favorited);

		setResult(RESULT_OK, result);

		finish();
		// Called after finish so that the exit animation replaces the default one.
		overridePendingTransition(R.anim.hold, R.anim.slide_out_right);

	}

	@Override
	public void onClick(View view)
	{

		switch (view.getId()) {

			case R.id.contact:

				MobclickAgent.onEvent(this, "Details_page", "Details_page_UserWillInquire");

				Intent intent = new Intent(this, BuyHouseContactActivity.class);
				intent.putExtra("roomId", roomId);
				intent.putExtra("form", "android_buyinfo_bottom");

				startActivityForResult(intent, 22137);
				break;
			case R.id.collection:
				MobclickAgent.onEvent(this, "Details_page", "Details_page_Collection");

				if (AppPrefs.isLoggedIn(this)) {

					// The update asks for the inverted state, and the icon and flag are flipped
					// locally at once. Example: favorited false sends true, shows the active heart
					// and sets favorited to true.
					AppUtils.updateFavorite(this, roomId, "0003", !favorited);

					if (favorited) {
						favoriteIcon.setImageResource(R.drawable.ic_heart);
						favorited = false;
					}
					else {

						favoriteIcon.setImageResource(R.drawable.ic_heart_active);
						favorited = true;
					}
				}
				else {
					// When the user is not logged in, the code redirects to login and leaves the
					// icon and flag unchanged.
					ApiRequests.redirectToLoginTokenExpired(this);
				}

				break;
			case R.id.share:
				shareMansion();

				break;
			case R.id.agent:

				MobclickAgent.onEvent(this, "Details_page", "Details_page_UserWillCall");
				callAgent();

				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		// The layout is inflated here and kept in contentView before being set as the content
		// view.
		contentView = LayoutInflater.from(this).inflate(R.layout.parallex_header_mansion_detail, null);
		setContentView(contentView);


		if (transitionOverride) {
			overridePendingTransition(R.anim.slide_in_right, R.anim.stay);
			transitionOverride = false;
		}
		else {
			overridePendingTransition(R.anim.enter_right_in, R.anim.enter_left_out);
		}

		if (getSupportActionBar() != null) {
			getSupportActionBar().show();
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		setTitle(R.string.title_activity_mansion_detail);

		Bundle bundle = getIntent().getExtras();

		// If the bundle or the room id is missing, a message is shown and the activity finishes;
		// the views and listeners are not set up.
		if (bundle != null && bundle.getString("room_id") != null) {


			roomId = bundle.getString("room_id");

			// All six tabs get the same launch bundle as arguments, in the order shown, which sets
			// the tab positions.
			FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
					  getSupportFragmentManager(), FragmentPagerItems.with(this)
					  .add(R.string.label_info, APTInfoFragment.class, bundle)
					  .add(R.string.label_chart, MarketGraphFragment.class, bundle)
					  .add(R.string.label_trade_info, TradeRecordFragment.class, bundle)
					  .add(R.string.label_reports, InverstmentAnalysisFragment.class, bundle)
					  .add(R.string.label_similar, SimilarHouseFragment.class, bundle)
					  .add(R.string.label_agent, AgentFragment.class, bundle)
					  .create());

			viewPager = (ViewPager) findViewById(R.id.mansion_viewpager);
			viewPager.setAdapter(adapter);

			tabLayout = (SmartTabLayout) findViewById(R.id.mansion_tab_layout);
			tabLayout.setViewPager(viewPager);

			findViewById(R.id.collection)
					  .setOnClickListener(this);
			findViewById(R.id.share)
					  .setOnClickListener(this);
			findViewById(R.id.contact)
					  .setOnClickListener(this);
			findViewById(R.id.agent)
					  .setOnClickListener(this);

			// Only assigned on the valid-room path; the collection click handler relies on it
			// being set.
			favoriteIcon = (ImageView) findViewById(R.id.collection_icon);

		}
		else {

			showMessage(getString(R.string.error_missing_room));
			finish();

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mansion_detail, menu);

		// The chat item is forced visible, but selecting it calls shareMansion and opens no chat.
		MenuItem chat = menu.findItem(R.id.chat);
		chat.setVisible(true);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		int id = item.getItemId();

		switch (id) {

			// Home/up goes through onBackPressed, so the returned result and the exit animation
			// match the back key.
			case android.R.id.home:
				onBackPressed();
				break;
			case R.id.chat:
				shareMansion();
				break;

		}

		// Returns true for every item, including items this switch does not handle.
		return true;
	}


}
