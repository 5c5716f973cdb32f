package com.dorronor.shbstaff.fragment;

/**
 * My abnormal (cancelled or refunded) orders; same screen as WaitReceivingFragment.
 */
public class AbnormalFragment extends WaitReceivingFragment {

    @Override
    int getStatus() {
        return new Unusual().getStatus();
    }
}
