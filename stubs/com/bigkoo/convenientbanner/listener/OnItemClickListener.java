// Stand-in for ConvenientBanner 2.0.5's com.bigkoo.convenientbanner.listener.OnItemClickListener.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    /** position is the index in the list given to setPages. */
    void onItemClick(int position);
}
