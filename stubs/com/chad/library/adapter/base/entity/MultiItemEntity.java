// Stand-in for BRVAH 2.9's com.chad.library.adapter.base.entity.MultiItemEntity: a row that names its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
