/*
 * Prompt screen whose only button reopens MainActivity with the "index" extra it was started with
 * (0 if absent) and then closes itself.
 */
package com.gardalix.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;

/**
 * 账号尚未绑定掌静脉的提示，确认后进入首页
 */
public class UnbindAccountActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_account);
        findViewById(R.id.btn_go_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the personal tab, the MainActivity below is replaced rather than stacked.
                startActivity(new Intent(UnbindAccountActivity.this, MainActivity.class)
                        .putExtra("index", getIntent().getIntExtra("index", 0))
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // Finishing removes the prompt even when there was no MainActivity below it for
                // the clear-top flag to remove.
                finish();
            }
        });
    }
}
