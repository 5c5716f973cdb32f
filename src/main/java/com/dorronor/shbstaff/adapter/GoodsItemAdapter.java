/*
 * Fills an item_goods row for each Product. The title is shown as is, the quantity goes through
 * the goods_num_format string, and the price is prefixed with the rmb string. Because rows are
 * reused, every bind sets all three texts.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Product;

/**
 * Goods of a take-out order: title, quantity and price per line.
 */
public class GoodsItemAdapter extends BaseListAdapter<Product> {

    public GoodsItemAdapter(Context context) {
        super(context, R.layout.item_goods);
    }

    @Override
    protected void bind(View view, int position, Product product) {
        ((TextView) view.findViewById(R.id.goods_title)).setText(product.title);
        ((TextView) view.findViewById(R.id.goods_num)).setText(context.getString(R.string.goods_num_format, product.num));
        ((TextView) view.findViewById(R.id.goods_price)).setText(context.getString(R.string.rmb) + product.price);
    }
}
