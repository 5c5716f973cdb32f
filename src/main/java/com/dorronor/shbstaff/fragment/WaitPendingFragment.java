package com.dorronor.shbstaff.fragment;

/**
 * My orders to pick up and deliver; same screen as WaitReceivingFragment.
 */
public class WaitPendingFragment extends WaitReceivingFragment {

    @Override
    int getStatus() {
        return new WaitProcess().getStatus();
    }
}
