package com.galbevio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.galbevio.app.R;

/**
 * The page every tab shows in proxy mode (proxy flag on and a Wi-Fi proxy set): a plain notice.
 */
public class ProxyFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_proxy, container, false);
    }
}
