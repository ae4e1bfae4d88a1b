/*
 * A Robolectric test binds HomeDataAdapter to a RecyclerView after giving it a header view and
 * three products. It checks that each product gets its own row after the header.
 */
package com.gardalix.market.adapter;

import static com.gardalix.market.ServerRule.row;
import static com.gardalix.market.ServerRule.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gardalix.market.R;
import com.gardalix.market.bean.HomeDataDetailBean;
import com.gardalix.market.bean.ProductDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeDataAdapterTest {

    @Test
    public void fewerThanFourProductsHaveARowEachAfterTheHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeDataAdapter adapter = new HomeDataAdapter(activity);
        // The header takes position 0, so products start at position 1.
        adapter.addHeadView(new View(activity));
        List<ProductDataBean> products = new ArrayList<>();
        for (String name : new String[]{"红富士苹果", "香蕉", "脐橙"}) {
            ProductDataBean product = new ProductDataBean();
            product.setProName(name);
            product.setType("1");
            products.add(product);
        }
        adapter.setProDate(products, new ArrayList<HomeDataDetailBean>());
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Position 3 is the third product, and the count is 1 header + 3 products = 4.
        assertEquals("脐橙", text(row(list, 3), R.id.tv_name));
        assertEquals(4, adapter.getItemCount());
    }
}
