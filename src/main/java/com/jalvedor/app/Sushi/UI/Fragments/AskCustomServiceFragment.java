/*
 * Inflates the custom-service layout and makes a touch anywhere on its root layout hide the soft
 * keyboard.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.jalvedor.app.Sushi.R;

public class AskCustomServiceFragment extends com.jalvedor.app.Sushi.Utils.BaseFragment
{
    View	rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_custom_service, container, false);

        LinearLayout rl_parent = (LinearLayout)rootView.findViewById(R.id.aaaaaa);
        rl_parent.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Gets the input-method service; the keyboard can be hidden only when some view in
                // the activity has focus, because that view's window token is required.
                InputMethodManager mInputMethodManager = (InputMethodManager)getActivity().getSystemService("input_method");

                if(getActivity().getCurrentFocus()!=null ) {

                    mInputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            0);
                }
                // Returning true consumes the touch, so no other touch handling on the parent
                // layout runs for it.
                return true;
            }
        });
        return rootView;
    }



}
