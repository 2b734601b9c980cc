/*
 * Lets the user choose between a buy ad and a sell ad before starting DodajOglasActivity. Both
 * choices pass a boolean extra named type: true for buy, false for sell.
 */
package infoteam.com.berza.new_post.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import infoteam.com.berza.R;

public class BeforeNewPostActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before_new_post);
        // ButterKnife.bind connects the @OnClick methods below to their views through the
        // generated binding class.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.toolbar_back)
    public void back(){
        finish();
    }


    @OnClick(R.id.btn_buy)
    public void showAddPostBuy(){
        Intent intent = new Intent(this, DodajOglasActivity.class);
        intent.putExtra("type",true);
        startActivity(intent);
    }


    @OnClick(R.id.btn_sell)
    public void showAddPostSell(){
        Intent intent = new Intent(this, DodajOglasActivity.class);
        intent.putExtra("type",false);
        startActivity(intent);
    }
}
