/*
 * Fragment version of BaseActivity's helpers. onCreate builds the loading dialog and a private
 * SharePreferencesUtil, which the cart methods then read to set product counts or show a total
 * badge. The no-data panel is looked up in the host activity's views, so these methods need the
 * fragment to be attached.
 */
package com.gardalix.market.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.activity.BuyCarActivity;
import com.gardalix.market.bean.ProductDataBean;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.view.LoadingDialog;

import java.util.List;

public class BaseFragment extends Fragment {
    private LinearLayout ll_back;
    private Button btn_menu;
    private LoadingDialog loadingDialog;
    /**
     * Built with its constructor, not taken from getInstance as BaseActivity does.
     */
    private SharePreferencesUtil sharePreferencesUtil;
    /**
     * One badge reference per fragment, set and cleared only by showBuy.
     */
    private TextView tv_sum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is non-null here because onCreate follows onAttach.
        loadingDialog = new LoadingDialog(getActivity());
        sharePreferencesUtil = new SharePreferencesUtil();
    }

    public void initTopBar(View view, int index, String title) {

    }

    /**
     * Same parsing and zeroing as updateData below, but matches ids through getProId rather than
     * getProid. For "a=2,b=3", a bean whose getProId returns b gets 3.
     */
    public List<ProductDataBean> updateDataI(List<ProductDataBean> data){

        String product= sharePreferencesUtil.readBuyProduct();
        if(!product.equals("")){
            for(int j=0;j<data.size();j++){
                // A product the cart no longer lists has a count of 0.
                data.get(j).setSum(0);
                String[] pro = product.split(",");
                for (int i = 0; i < pro.length; i++) {
                    String[] value = pro[i].split("=");
                    if(value[0].equals(data.get(j).getProId())){
                        // A non-integer count for a matching id throws NumberFormatException out
                        // of the method.
                        int sum=Integer.parseInt(value[1]);
                        if(sum>=0){
                            data.get(j).setSum(sum);
                        }
                    }
                }
            }
        }else{
            for(int j=0;j<data.size();j++){
                data.get(j).setSum(0);
            }
        }
        return data;
    }
    /**
     * Same rules as BaseActivity.updateData: unlisted products get 0, and negative counts are
     * skipped.
     */
    public List<ProductDataBean> updateData(List<ProductDataBean> data){

        String product= sharePreferencesUtil.readBuyProduct();
        if(!product.equals("")){
            for(int j=0;j<data.size();j++){
                // A product the cart no longer lists has a count of 0.
                data.get(j).setSum(0);
                String[] pro = product.split(",");
                for (int i = 0; i < pro.length; i++) {
                    String[] value = pro[i].split("=");
                    if(value[0].equals(data.get(j).getProid())){
                        int sum=Integer.parseInt(value[1]);
                        if(sum>=0){
                            data.get(j).setSum(sum);
                        }
                    }
                }
            }
        }else{
            for(int j=0;j<data.size();j++){
                data.get(j).setSum(0);
            }
        }
        return data;
    }
    /**
     * Sums all counts, negatives included, into a badge on the RelativeLayout view. With "a=1,b=4"
     * it shows 5, and a total of 0 clears every child of view.
     */
    public void showBuy(View view){
        int sum=0;
        String product= sharePreferencesUtil.readBuyProduct();
        if(!product.equals("")){
            String[] pro = product.split(",");
            for (int i = 0; i < pro.length; i++) {
                String[] value = pro[i].split("=");
                sum+=Integer.parseInt(value[1]);
            }
        }
        if(sum>0){
            if(tv_sum==null){
                View inflatedView= LayoutInflater.from(getActivity()).inflate(R.layout.buy_txt,null);
                tv_sum=(TextView) inflatedView.findViewById(R.id.tv_sum);
                ((RelativeLayout)view).addView(inflatedView);
            }
            tv_sum.setText(""+sum);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request goes through the host activity, so result code 100 arrives in
                    // the activity's onActivityResult, not the fragment's.
                    getActivity().startActivityForResult(new Intent(getActivity(), BuyCarActivity.class),100);
                }
            });
        }else{
            ((RelativeLayout)view).removeAllViews();
            // Cleared so the next positive total inflates a new badge.
            tv_sum=null;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    /**
     * ll_no is searched in the whole activity layout, not only this fragment's view. Unlike
     * BaseActivity, the listener goes on the panel itself rather than on btn_go.
     */
    public void showNoData(View.OnClickListener listener){
        getActivity().findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.ll_no).setOnClickListener(listener);
    }
    public void hideNoData(){
        getActivity().findViewById(R.id.ll_no).setVisibility(View.GONE);
    }
    /**
     * Uses the dialog built in onCreate; calling this before onCreate throws.
     */
    public void showLoading(){
        loadingDialog.show();
    }
    public void hideLoading(){
        loadingDialog.dismiss();
    }
}
