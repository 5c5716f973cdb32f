package com.dorronor.shbstaff.fragment;

/**
 * My orders to complete; same screen as WaitReceivingFragment.
 */
public class OrderCompleteFragment extends WaitReceivingFragment {

    @Override
    int getStatus() {
        return new WaitComplete().getStatus();
    }
}
