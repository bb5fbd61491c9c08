package com.jalvedor.app.cardstackview;

import android.view.View;

/**
 * Listener for Swiping Event (Swipe, Rewind)
 */
public interface CardStackListener {

   /**
    * @param direction
    * @param ratio
    * */
   void onCardDragging(Direction direction, float ratio);
   
   void onCardRewound();
   
   void onCardCanceled();
   
   /**
    * @param direction
    * */
   void onCardSwiped(Direction direction);

   /**
    * @param position from RecyclerView
    * @param view  from RecyclerView
    * */
   void onCardAppeared(View view, int position);

   /**
    * @param position from RecyclerView
    * @param view  from RecyclerView
    * */
   void onCardDisappeared(View view, int position);


   /**
    * This is a shared no-op listener whose callbacks all do nothing. It can be passed wherever a
    * CardStackListener is required but no drag, swipe, rewind or appearance events need handling,
    * and it holds no state.
    */
   CardStackListener NONE = new CardStackListener() {

      @Override
      public void onCardRewound() {

      }

      @Override
      public void onCardDragging(Direction direction, float ratio) {

      }


      @Override
      public void onCardSwiped(Direction direction) {

      }

      @Override
      public void onCardCanceled() {

      }

      @Override
      public void onCardAppeared(View view, int position) {

      }

      @Override
      public void onCardDisappeared(View view, int position) {

      }
   };
}
