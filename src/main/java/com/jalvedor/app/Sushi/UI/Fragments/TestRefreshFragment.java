/*
 * Displays the fragment_testrefresh layout. Both options-menu overrides only call the BaseFragment
 * versions, so menu creation and item handling are those of the base class.
 */
package com.jalvedor.app.Sushi.UI.Fragments;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.jalvedor.app.Sushi.R;
import com.jalvedor.app.Sushi.Utils.BaseFragment;

public class TestRefreshFragment extends BaseFragment {
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses a null parent, so the layout root's params are not applied against the container.
        // The fragment manager attaches the returned view.
        View view =  inflater.inflate(R.layout.fragment_testrefresh,null);
        return view;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }



}
