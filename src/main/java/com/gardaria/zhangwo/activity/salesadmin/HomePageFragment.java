package com.gardaria.zhangwo.activity.salesadmin;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardaria.zhangwo.R;

public class HomePageFragment extends Fragment {
    private View contentView;

    // Inflates the content view once and reuses it afterwards.
    @Override
    public final View a(LayoutInflater inflater, ViewGroup container) {
        if (contentView == null) {
            // With false the view is not added to container here, so whoever calls a attaches the
            // returned view.
            contentView = inflater.inflate(
                    R.layout.fragment_sa_home_page, container, false);
        }
        return contentView;
    }
}
