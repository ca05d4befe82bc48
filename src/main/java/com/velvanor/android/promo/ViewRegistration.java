/*
 * Pairs a listener with the view group ID that CompositeViewListener matches events against.
 */
package com.velvanor.android.promo;

import com.velvanor.android.lifecycle.ActivityEvents;

class ViewRegistration {
    ActivityEvents listener;
    int groupId;

    ViewRegistration(ActivityEvents listener, int groupId) {
        this.listener = listener;
        this.groupId = groupId;
    }
}
