package com.dorronor.shbstaff.fragment;

/**
 * My finished orders; same screen as WaitReceivingFragment.
 */
public class CompletedFragment extends WaitReceivingFragment {

    @Override
    int getStatus() {
        return new Completed().getStatus();
    }
}
