/*
 * Shows a swipeable stack of property cards passed in by intent and lets the user step through
 * them or open an inquiry for the card on screen. onCreate reads the list and configures a
 * CardStackLayoutManager whose listener records the shown card in currentPosition and updates a
 * remaining-count label, then attaches the adapter. The next button scrolls to the following card,
 * while the end button and the close button finish the screen. The consult button opens
 * CardConsultActivity with the current card's room id. The next, end and consult buttons swap
 * their top drawable between a normal and a pressed image on touch.
 */
package com.jalvedor.app.Sushi.UI.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvedor.app.Sushi.Models.CardEstateData;
import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.cardstackview.CardStackLayoutManager;
import com.jalvedor.app.cardstackview.CardStackView;
import com.jalvedor.app.cardstackview.CardStackListener;
import com.jalvedor.app.cardstackview.Direction;
import com.jalvedor.app.cardstackview.Duration;
import com.jalvedor.app.cardstackview.StackFrom;
import com.jalvedor.app.cardstackview.SwipeAnimationSetting;
import com.jalvedor.app.cardstackview.SwipeableMethod;
import com.jalvedor.app.cardstackview.sample.CardStackListAdapter;

import java.util.ArrayList;

public class CardStackActivity extends BaseActivity {

    private CardStackView cardStackView;
    private CardStackLayoutManager manager;
    private CardStackListAdapter adapter;
    private ImageView closeButton;
    private TextView remainingCountView, nextButton;
    private TextView emptyStateButton;
    private TextView consultButton;
    /**
     * Cards to display; onCreate replaces this list with the "cardEstateList" extra, which is null
     * when that extra is absent.
     */
    private ArrayList cardEstates = new ArrayList<CardEstateData>();
    /**
     * Adapter position of the card last reported by onCardAppeared; the next and consult buttons
     * read it, and only that callback changes it.
     */
    private int currentPosition = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_card_stack);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        Intent intent = getIntent();
        if (intent != null) {
            cardEstates = intent.getParcelableArrayListExtra("cardEstateList");
        }


        closeButton = (ImageView) findViewById(R.id.card_close);
        remainingCountView = (TextView) findViewById(R.id.card_remaining_text);
        emptyStateButton = (TextView) findViewById(R.id.layout_List_Empty_Button);
        consultButton = (TextView) findViewById(R.id.card_consult_button);
        cardStackView = (CardStackView) findViewById(R.id.card_stack_view);
        nextButton = (TextView) findViewById(R.id.card_next_button);
        adapter = new CardStackListAdapter(this, cardEstates);

        manager = new CardStackLayoutManager(this, new CardStackListener() {
            @Override
            public void onCardDragging(Direction direction, float ratio) {

            }

            // 卡片显示时记录当前位置并刷新剩余数量
            @Override
            public void onCardAppeared(View view, int i) {
                // The remaining count leaves out the card on screen. With 5 cards, position 3
                // leaves 1 and position 4 leaves 0, and at 0 the end button replaces the next
                // button.
                currentPosition = i;
                int remaingnPage = cardEstates.size() - (currentPosition + 1);
                remainingCountView.setText(remaingnPage + "");
                if (remaingnPage == 0) {
                    emptyStateButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                } else {
                    emptyStateButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCardRewound() {

            }

            @Override
            public void onCardSwiped(Direction direction) {

            }

            @Override
            public void onCardDisappeared(View view, int i) {

            }

            @Override
            public void onCardCanceled() {

            }
        });
        // A list with zero or one card starts with the end button showing and the next button
        // hidden.
        if (cardEstates != null && cardEstates.size() <= 1) {// 没有更多的数据
            emptyStateButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
        }
        manager.setStackFrom(StackFrom.Top);
        // Three cards are drawn at once, stacked from the top, with 8 and 0.95 as the translation
        // and scale steps between them; only horizontal directions are enabled.
        manager.setVisibleCount(3);
        manager.setTranslationInterval(8F);
        manager.setScaleInterval(0.95F);
        manager.setSwipeThreshold(0.3F);
        manager.setMaxDegree(20F);
        manager.setDirections(Direction.HORIZONTAL);
        manager.setCanScrollHorizontal(false);
        manager.setCanScrollVertical(false);
        manager.setSwipeableMethod(SwipeableMethod.AutomaticAndManual);
        manager.setOverlayInterpolator(new LinearInterpolator());

        SwipeAnimationSetting setting = new SwipeAnimationSetting.Builder()
                .setDirection(Direction.Left)
                .setDuration(Duration.Normal.duration)
                .setInterpolator(new AccelerateInterpolator())
                .build();

        manager.setSwipeAnimationSetting(setting);

        cardStackView.setLayoutManager(manager);
        cardStackView.setAdapter(adapter);


        // setCompoundDrawables draws each drawable with its own bounds, so every drawable is first
        // sized to its minimum width and height; without bounds it would draw at zero size.
        Drawable nextDrawableNormal = getDrawable(R.drawable.swipe_next);
        nextDrawableNormal.setBounds(0, 0, nextDrawableNormal.getMinimumWidth(), nextDrawableNormal.getMinimumHeight());
        Drawable nextDrawableTouch = getDrawable(R.drawable.swipe_next_press);
        nextDrawableTouch.setBounds(0, 0, nextDrawableTouch.getMinimumWidth(), nextDrawableTouch.getMinimumHeight());

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the stack to move one card past the one on screen; currentPosition and the
                // count change only when onCardAppeared reports the new card.
                cardStackView.smoothScrollToPosition(currentPosition + 1);
            }
        });
        nextButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only down and up events change the image. Returning false leaves the event
                // unconsumed, so the click listener still fires.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    nextButton.setCompoundDrawables(null, nextDrawableTouch, null, null);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    nextButton.setCompoundDrawables(null, nextDrawableNormal, null, null);
                }
                return false;
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardStackActivity.this.finish();
            }
        });


        Drawable emptyNextDrawableNormal = getDrawable(R.drawable.swipe_next_end);
        emptyNextDrawableNormal.setBounds(0, 0, emptyNextDrawableNormal.getMinimumWidth(), emptyNextDrawableNormal.getMinimumHeight());

        Drawable emptyNextDrawableTouch = getDrawable(R.drawable.swipe_next_end_press);
        emptyNextDrawableTouch.setBounds(0, 0, emptyNextDrawableTouch.getMinimumWidth(), emptyNextDrawableTouch.getMinimumHeight());

        // This button appears only when no cards remain, and tapping it closes the screen just as
        // the close button does.
        emptyStateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardStackActivity.this.finish();
            }
        });
        emptyStateButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    emptyStateButton.setCompoundDrawables(null, emptyNextDrawableTouch, null, null);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    emptyStateButton.setCompoundDrawables(null, emptyNextDrawableNormal, null, null);
                }
                return false;
            }
        });
        consultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the inquiry form for the card at currentPosition and ignores cards with an
                // empty room id. The id is passed as the "roomId" extra, which CardConsultActivity
                // reads as its estate id.
                if (cardEstates != null && cardEstates.size() > 0) {
                    CardEstateData estateData = (CardEstateData) cardEstates.get(currentPosition);
                    String room_id = estateData.getRoom_id();
                    if (TextUtils.isEmpty(room_id)) {
                        return;
                    }
                    Intent intent = new Intent(CardStackActivity.this, CardConsultActivity.class);
                    intent.putExtra("roomId", room_id);
                    CardStackActivity.this.startActivity(intent);
                }
            }
        });


        Drawable consultDrawableNormal = getDrawable(R.drawable.card_stack_consult);
        consultDrawableNormal.setBounds(0, 0, consultDrawableNormal.getMinimumWidth(), consultDrawableNormal.getMinimumHeight());

        Drawable consultDrawableTouch = getDrawable(R.drawable.card_stack_consult_press);
        consultDrawableTouch.setBounds(0, 0, consultDrawableTouch.getMinimumWidth(), consultDrawableTouch.getMinimumHeight());

        // Uses the same pressed and normal swap as the next and end buttons, and returns false so
        // the consult click still fires.
        consultButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    consultButton.setCompoundDrawables(null, consultDrawableTouch, null, null);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    consultButton.setCompoundDrawables(null, consultDrawableNormal, null, null);
                }
                return false;
            }
        });
    }

    @Override
    public boolean isTitleBarHidden() {
        return false;
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }
}
