/*
 * Shows one shared cloud backpack read from the application singleton, filling its title,
 * description, use count, id, picture, flags and three item grids. onCreate inflates the view
 * binding first, because the listener setup and the fill step both write through it, and the fill
 * closes the screen at once if no backpack is available. The three item lists go through one
 * small-item adapter each, differing only in the target RecyclerView and the column count.
 */
package cn.selvanix.minirabbit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.selvanix.minirabbit.adapter.BackpackItemSmallAdapter;
import cn.selvanix.minirabbit.databinding.ActivityBackpackDetailBinding;
import cn.selvanix.minirabbit.entity.BackpackItem;
import cn.selvanix.minirabbit.entity.CloudBackpack;

import com.bumptech.glide.Glide;

import java.util.List;

public class BackpackDetailActivity extends RabbitActivity {
    /**
     * Assigned in onCreate before any other method runs; every view access in this class goes
     * through it.
     */
    public ActivityBackpackDetailBinding binding;


    private void onCloseClick(View view){
        finish();
    }

    @SuppressLint("SetTextI18n")
    public final void fillBackpackDetail(){

        // The backpack is handed over through MyApplication rather than Intent extras, so it must
        // be set there before this activity starts; null means it was not.
        CloudBackpack cloudBackpack = MyApplication.instance.getCloudBackpack();
        if(cloudBackpack == null){
            Toast.makeText(MyApplication.instance,"传递参数失败！",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        String strBackpackDescription;
        // A description of only whitespace counts as empty: "  " trims to length 0 and shows the
        // "暂无简介" placeholder instead.
        if(cloudBackpack.getDescription() != null && cloudBackpack.getDescription().trim().length() > 0){
            strBackpackDescription = "简介：" + cloudBackpack.getDescription();
        }else{
            strBackpackDescription = "简介：" + "暂无简介";
        }

        String strBackpackUseCount = "累计被使用：" + cloudBackpack.getDownload() + "次";
        String strBackpackId = "背包编号：" + cloudBackpack.getId();

        binding.backpackTitle.setText(cloudBackpack.getTitle());
        binding.backpackDescription.setText(strBackpackDescription);
        binding.backpackUseCount.setText(strBackpackUseCount);
        binding.backpackId.setText(strBackpackId);

        // Image load errors are only logged, so a bad figure URL leaves the other fields filled.
        try{
            Glide.with(this).load(cloudBackpack.getFigureUrl()).into(binding.figure);
        }catch(Exception ex){
            ex.printStackTrace();
        }

        // The god badge and experience row are only ever switched to VISIBLE, so their hidden
        // state must come from the layout; an exp of 120 shows "120经验", while 0 or less leaves the
        // row as laid out.
        if(cloudBackpack.getBackpack().isGod()){
            binding.backpackGod.setVisibility(View.VISIBLE);
        }

        if(cloudBackpack.getBackpack().getExp() > 0){
            binding.backpackExp.setText(cloudBackpack.getBackpack().getExp() + "经验");
            binding.backpackExpView.setVisibility(View.VISIBLE);
        }

        showEquipItems(cloudBackpack.getBackpack().getEquipBar());
        showBackpackItems(cloudBackpack.getBackpack().getBackpackBar());
        showShortcutItems(cloudBackpack.getBackpack().getShortcutBar());

    }

    public final void initListeners(){
        binding.finishActivity.setOnClickListener(this::onCloseClick);
    }


    /**
     * The main backpack grid uses 6 columns, while the equipment and shortcut bars below use 8.
     */
    public final void showBackpackItems(List<BackpackItem> list){
        BackpackItemSmallAdapter adapter = new BackpackItemSmallAdapter(list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,6);
        binding.recyclerView2.setLayoutManager(gridLayoutManager);
        binding.recyclerView2.setAdapter(adapter);

    }

    public final void showEquipItems(List<BackpackItem> list){
        BackpackItemSmallAdapter adapter = new BackpackItemSmallAdapter(list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,8);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        binding.recyclerView.setAdapter(adapter);

    }

    public final void showShortcutItems(List<BackpackItem> list){
        BackpackItemSmallAdapter adapter = new BackpackItemSmallAdapter(list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,8);
        binding.recyclerView1.setLayoutManager(gridLayoutManager);
        binding.recyclerView1.setAdapter(adapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBackpackDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initListeners();
        fillBackpackDetail();
    }
}
