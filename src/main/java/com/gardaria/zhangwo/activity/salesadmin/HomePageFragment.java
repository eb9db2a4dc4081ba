package com.gardaria.zhangwo.activity.salesadmin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardaria.zhangwo.R;

public class HomePageFragment extends Fragment {
    private View contentView;

    // Inflates the content view once and reuses it afterwards.
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (contentView == null) {
            // With false the view is not added to container here, so whoever calls onCreateView attaches the
            // returned view.
            contentView = inflater.inflate(
                    R.layout.fragment_sa_home_page, container, false);
        }
        return contentView;
    }
}
