package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorronor.shbstaff.R;
import com.dorronor.shbstaff.model.Product;

import java.util.ArrayList;

/**
 * Goods of a take-out order: title, quantity and price per line.
 */
public class GoodsItemAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Product> data = new ArrayList<>();

    public GoodsItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<Product> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods, parent, false);
        }
        Product product = data.get(position);
        ((TextView) convertView.findViewById(R.id.goods_title)).setText(product.title);
        ((TextView) convertView.findViewById(R.id.goods_num)).setText(context.getString(R.string.goods_num_format, product.num));
        ((TextView) convertView.findViewById(R.id.goods_price)).setText(context.getString(R.string.rmb) + product.price);
        return convertView;
    }
}
