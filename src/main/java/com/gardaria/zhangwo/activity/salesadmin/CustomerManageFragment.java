/*
 * Shows a fixed layout for one sales-admin tab and keeps the inflated view to return it again when
 * the view is recreated.
 */
package com.gardaria.zhangwo.activity.salesadmin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardaria.zhangwo.R;

public class CustomerManageFragment extends Fragment {
    private View contentView;

    // Inflates the content view once and reuses it afterwards.
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (contentView == null) {
            // With false the view is not added to container here, and the fragment manager
            // attaches the returned view.
            contentView = inflater.inflate(
                    R.layout.fragment_sa_customer_manage, container, false);
        }
        return contentView;
    }
}
