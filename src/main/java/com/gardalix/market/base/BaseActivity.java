/*
 * Shared base for screens. It provides a loading dialog, a "no data" panel, a title bar styled by
 * a numeric index, and helpers that read the stored cart string "id=count,id=count" to set product
 * counts or show a total badge. It also provides status-bar transparency helpers. The dialog is
 * built in onCreate, so subclasses must call super.onCreate before showLoading or hideLoading. The
 * panel and title bar helpers look up views by id, so they need a layout containing those ids to
 * be set first. Each cart helper re-reads the string through SharePreferencesUtil on every call.
 * The only view reference kept between calls is the badge TextView that showBuy and showBuy1
 * share.
 */
package com.gardalix.market.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.activity.AboutActivity;
import com.gardalix.market.activity.AddAdressActivity;
import com.gardalix.market.activity.BuyCarActivity;
import com.gardalix.market.bean.ProductDataBean;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.view.LoadingDialog;

import java.util.List;

/**
 * 基类 Activity
 */

public class BaseActivity extends AppCompatActivity {
    /**
     * Cached by setFitSystemWindow: the first child of android.R.id.content, which is the root of
     * the layout passed to setContentView.
     */
    private View contentViewGroup;
    /**
     * Stays null until onCreate runs, so showLoading before super.onCreate throws a
     * NullPointerException.
     */
    private LoadingDialog loadingDialog;
    /**
     * This field and the title bar fields below are assigned only by initTopView and stay null
     * until it runs.
     */
    private LinearLayout ll_back;
    private RelativeLayout btn_buy;
    /**
     * Non-null only while a cart badge is attached. showBuy and showBuy1 share it, so once either
     * has inflated a badge, both update that same TextView instead of inflating another.
     */
    private TextView tv_sum;
    private ImageView iv_back;
    private LinearLayout ll_stations;
    private LinearLayout ll_setting;
    private LinearLayout ll_to_youhui_center;
    private LinearLayout ll_introduce;
    private LinearLayout ll_add;
    private TextView tv_save;
    private TextView tv_pay_details;
    private TextView market_setting_about;
    private View v_line;

    /**
     * Binds the dialog to this activity; showLoading and hideLoading reuse this one instance.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(BaseActivity.this);
    }
    public void showLoading(){
        loadingDialog.show();
    }
    public void hideLoading(){
        loadingDialog.dismiss();
    }
    /**
     * Needs a layout with ll_no; otherwise findViewById returns null and setVisibility throws.
     */
    public void showNoData(){

        findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
    }
    /**
     * The listener goes on btn_go, not on the panel, so btn_go must also be in the layout.
     */
    public void showNoData(View.OnClickListener listener){
        findViewById(R.id.ll_no).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_go).setOnClickListener(listener);
    }
    public void hideNoData(){
        findViewById(R.id.ll_no).setVisibility(View.GONE);
    }
    /**
     * 初始化标题栏，index 决定显示哪种标题栏样式
     */
    public void initTopView(String title,int index,View.OnClickListener click){
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        // Every view is looked up on every call. Only ll_back and v_line are used whatever the
        // index; the others are touched only in the branch that shows them.
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        btn_buy = (RelativeLayout) findViewById(R.id.btn_buy);
        ll_stations = (LinearLayout) findViewById(R.id.ll_stations);
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        ll_setting = (LinearLayout) findViewById(R.id.ll_setting);
        ll_to_youhui_center = (LinearLayout) findViewById(R.id.ll_to_youhui_center);
        v_line=findViewById(R.id.v_line);
        // tv_save holds the view with id tv_update, while market_setting_about holds the one with
        // id tv_save.
        tv_save=(TextView) findViewById(R.id.tv_update);
        tv_pay_details=(TextView) findViewById(R.id.tv_pay_details);
        // The divider is reset to visible first, so a later call undoes the hiding done by styles
        // 4, 14 and 15.
        v_line.setVisibility(View.VISIBLE);
        market_setting_about=(TextView) findViewById(R.id.tv_save);
        iv_back=(ImageView) findViewById(R.id.iv_back);
        ll_introduce=(LinearLayout) findViewById(R.id.ll_introduce);
        // Back always finishes the activity. Only style 10 hides it; an index outside 1 to 15
        // leaves its visibility as the layout set it.
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
      // Branches only turn views on. Calling this twice with, say, 2 then 3 leaves both the
      // stations view and the about link visible.
      if(index==1){
          ll_back.setVisibility(View.VISIBLE);
      }else if(index==2){
          ll_back.setVisibility(View.VISIBLE);
          ll_stations.setVisibility(View.VISIBLE);
      }else if(index==3){
          ll_back.setVisibility(View.VISIBLE);
          // This link ignores the click argument and always opens AboutActivity.
          market_setting_about.setVisibility(View.VISIBLE);
          market_setting_about.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  startActivity(new Intent(BaseActivity.this, AboutActivity.class));
              }
          });
      }else if(index==4){
          // Styles 4 and 14 make the same changes: white title, white back icon and no divider.
          // Style 7 does the same but keeps the divider.
          ll_back.setVisibility(View.VISIBLE);
          ((TextView) findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.white));
          iv_back.setBackgroundResource(R.mipmap.back_white);
          v_line.setVisibility(View.GONE);
      }else if(index==5){
          ll_back.setVisibility(View.VISIBLE);
          ((TextView) findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.white));
          iv_back.setBackgroundResource(R.mipmap.back_white);
          ll_setting.setVisibility(View.VISIBLE);
          // Styles 5, 6, 8, 11 and 13 hand the caller's click to their view. Through the
          // two-argument overload click is null, so the view shows but tapping it runs no handler.
          ll_setting.setOnClickListener(click);
      }else if(index==6){
          ll_back.setVisibility(View.VISIBLE);
          tv_save.setVisibility(View.VISIBLE);
          tv_save.setOnClickListener(click);
      }else if(index==7){
          ll_back.setVisibility(View.VISIBLE);
          ((TextView) findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.white));
          iv_back.setBackgroundResource(R.mipmap.back_white);
      }else if(index==8){
          ll_back.setVisibility(View.VISIBLE);
          tv_pay_details.setVisibility(View.VISIBLE);
          tv_pay_details.setOnClickListener(click);
      }else if(index==9){
          ll_back.setVisibility(View.VISIBLE);
          ll_add.setVisibility(View.VISIBLE);
          ll_add.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  // Request code 0; the new address result comes back through this activity's
                  // onActivityResult.
                  startActivityForResult(new Intent(BaseActivity.this, AddAdressActivity.class),0);
              }
          });
      }else if(index==10){
          // The only style without a back button; the "完成" text finishes the activity in its
          // place.
          ll_back.setVisibility(View.GONE);
          tv_save.setVisibility(View.VISIBLE);
          tv_save.setText("完成");
          tv_save.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  finish();
              }
          });
      }else if(index==11){
          ll_back.setVisibility(View.VISIBLE);
          ll_to_youhui_center.setVisibility(View.VISIBLE);
          ll_to_youhui_center.setOnClickListener(click);
      }else if(index==12){
          ll_back.setVisibility(View.VISIBLE);
          // The cart button is made visible without a listener here; showBuy or showBuy1 attach
          // one to whatever RelativeLayout they are given.
          btn_buy.setVisibility(View.VISIBLE);
      }else if(index==13){
          ll_back.setVisibility(View.VISIBLE);
          ll_introduce.setVisibility(View.VISIBLE);
          ll_introduce.setOnClickListener(click);
      }else if(index==14){
          ll_back.setVisibility(View.VISIBLE);
          ((TextView) findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.white));
          iv_back.setBackgroundResource(R.mipmap.back_white);
          v_line.setVisibility(View.GONE);
      }else if(index==15){
          ll_back.setVisibility(View.VISIBLE);
          ((TextView) findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.white));
          iv_back.setBackgroundResource(R.mipmap.back_white);
          v_line.setVisibility(View.GONE);
          // Style 15 is style 14 plus the share_top background on the rl_top bar.
          findViewById(R.id.rl_top).setBackgroundColor(getResources().getColor(R.color.share_top));
      }
    }
    /**
     * Applies stored cart counts, kept as "id=count,id=count", to each product matched by
     * getProid(). Example: "a=2,b=3" sets product a to 2 and b to 3. Products not listed get 0,
     * as every product does for an empty string. Negative counts are skipped, and for a repeated
     * id the last entry wins.
     */
    public List<ProductDataBean> updateData(List<ProductDataBean> data){

        String product= SharePreferencesUtil.getInstance().readBuyProduct();
        if(!product.equals("")){
            for(int j=0;j<data.size();j++){
                data.get(j).setSum(0);
                String[] pro = product.split(",");
                for (int i = 0; i < pro.length; i++) {
                    // value[0] is the id and value[1] the count. A non-integer count for a
                    // matching id makes Integer.parseInt throw NumberFormatException out of this
                    // method.
                    String[] value = pro[i].split("=");
                    if(value[0].equals(data.get(j).getProid())){
                        int sum=Integer.parseInt(value[1]);
                        // A negative entry leaves the earlier value in place. For "a=2,a=-1",
                        // product a keeps 2, not 0.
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
        // The same list is returned, with its beans changed in place.
        return data;
    }
    /**
     * Single-product form of updateData with the same parsing rules: no match, like an empty
     * string, sets the sum to 0.
     */
    public ProductDataBean updateData(ProductDataBean data){

        String product= SharePreferencesUtil.getInstance().readBuyProduct();
        if(!product.equals("")){

                // Reset happens before the scan. With "b=4" and a product whose id is a, the sum
                // becomes 0.
                data.setSum(0);
                String[] pro = product.split(",");
                for (int i = 0; i < pro.length; i++) {
                    String[] value = pro[i].split("=");
                    if(value[0].equals(data.getProid())){
                        int sum=Integer.parseInt(value[1]);
                        if(sum>=0){
                            data.setSum(sum);
                        }
                    }
                }
        }else{
                data.setSum(0);

        }
        return data;
    }
    /**
     * Adds up every count in the cart string, whatever the product, and shows the total in a badge
     * inside view, which must be a RelativeLayout. For "a=2,b=3" the badge reads 5, and tapping
     * view opens BuyCarActivity.
     */
    public void showBuy(View view){
       int sum=0;
       String product= SharePreferencesUtil.getInstance().readBuyProduct();
       if(!product.equals("")){
           String[] pro = product.split(",");
           for (int i = 0; i < pro.length; i++) {
               String[] value = pro[i].split("=");
                  // Unlike updateData, negative counts are added too. "a=2,b=-2" totals 0, so the
                  // badge is removed.
                  sum+=Integer.parseInt(value[1]);
           }
       }
       if(sum>0){
          // Inflation happens only on the first positive total; later calls only change the text.
          if(tv_sum==null){
              // With a null root, the layout_ attributes of buy_txt's root are dropped, and
              // addView gives default RelativeLayout params.
              View inflatedView= LayoutInflater.from(getApplicationContext()).inflate(R.layout.buy_txt,null);
              tv_sum=(TextView) inflatedView.findViewById(R.id.tv_sum);
              ((RelativeLayout)view).addView(inflatedView);
          }
          // The int is turned into a String because setText(int) would treat it as a resource id.
          tv_sum.setText(""+sum);
           view.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // Request code 100; the result returns to this activity's onActivityResult.
                   startActivityForResult(new Intent(getApplicationContext(), BuyCarActivity.class),100);
               }
           });
       }else{
           ((RelativeLayout)view).removeAllViews();
           // Clearing the reference lets the next positive total inflate a fresh badge.
           // removeAllViews above removes every child of view, not only the badge.
           tv_sum=null;
           // The no-op listener replaces the cart listener, so tapping an empty cart does nothing.
           view.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {

               }
           });
       }
    }
    /**
     * Same as showBuy but inflates buy_txt1. Because tv_sum is shared, a badge already inflated by
     * showBuy is updated rather than replaced.
     */
    public void showBuy1(View view){
        int sum=0;
        String product= SharePreferencesUtil.getInstance().readBuyProduct();
        if(!product.equals("")){
            String[] pro = product.split(",");
            for (int i = 0; i < pro.length; i++) {
                String[] value = pro[i].split("=");
                sum+=Integer.parseInt(value[1]);
            }
        }
        if(sum>0){
            if(tv_sum==null){
                View inflatedView= LayoutInflater.from(getApplicationContext()).inflate(R.layout.buy_txt1,null);
                tv_sum=(TextView) inflatedView.findViewById(R.id.tv_sum);
                ((RelativeLayout)view).addView(inflatedView);
            }
            tv_sum.setText(""+sum);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(getApplicationContext(), BuyCarActivity.class),100);
                }
            });
        }else{
            ((RelativeLayout)view).removeAllViews();
            tv_sum=null;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }
    /**
     * Passes a null click, so styles that take the caller's listener get none.
     */
    public void initTopView(String title,int index){
       initTopView(title,index,null);
    }
    /**
    * @Description 调成全透明
    **/
    protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
            // The translucent flag is cleared so the bar color set below is drawn instead of the
            // system's translucent shade. On API 19 and 20 only that flag is added, and below 19
            // nothing changes.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = getWindow().getDecorView();
            //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            // setStatusBarColor only takes effect while the window draws its own system bar
            // backgrounds.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
    }

    /**
     * 半透明模式
     */
    protected void setHalfTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上修改状态栏
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            // Unlike the full version, API 21 and up keeps the translucent flag, so the system's
            // shaded status bar shows over the content laid out beneath it.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //4.4-5.0修改状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 为了沉浸式模式下，布局顶部留出空间
     */
    protected void setFitSystemWindow(boolean fitSystemWindow) {
        // Must run after setContentView. Before that there is no child, the cache stays null, and
        // the next line throws.
        if (contentViewGroup == null) {
            contentViewGroup = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        }
        // Passing true makes the layout root pad itself by the status bar inset, so content is not
        // drawn under the bar made transparent above.
        contentViewGroup.setFitsSystemWindows(fitSystemWindow);
    }
}
