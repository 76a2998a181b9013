/*
 * Shows the three practice modes as cards in a horizontally scrolling gallery that opens on the
 * card of the mode in use. Each card shows an animated image, a title, a description and a label
 * telling whether it is the current mode. Tapping the card of a different mode stores that mode in
 * PlayerConstant, posts a PractiseModeEvent, and rebinds every card so the label and color move to
 * the new mode.
 */
package com.cytezo.qing.ui.article.practise;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cytezo.qing.R;
import com.cytezo.qing.base.BaseFragmentDialog;
import com.cytezo.qing.data.event.PractiseModeEvent;
import com.cytezo.qing.player.state.PlayerConstant;
import com.cytezo.qing.widget.GalleryLayoutManager;
import com.cytezo.qing.widget.GalleryTransformer;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PractiseModeDialog extends BaseFragmentDialog {

    public static final String TAG = "PractiseModeDialog";

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_practise_mode;
    }

    @Override
    protected void initView(View view) {
        // The list holds three nulls only to give the adapter three items; convert picks each
        // card's content from its position, not from the string.
        List<String> list = new ArrayList<>();
        list.add(null);
        list.add(null);
        list.add(null);

        //练习模式：0 选择，1 输入，2 纯净
        int practiseMode = PlayerConstant.getPractiseMode();
        int position;
        // Maps the stored mode to the card index used in convert: the edit card is 0, select is 1
        // and pure is 2; any other value falls back to the select card.
        switch (practiseMode) {
            case PlayerConstant.MODE_PRACTISE_EDIT:
                position = 0;
                break;
            case PlayerConstant.MODE_PRACTISE_PURE:
                position = 2;
                break;
            case PlayerConstant.MODE_PRACTISE_SELECT:
            default:
                position = 1;
                break;
        }

        GalleryLayoutManager layoutManager = new GalleryLayoutManager(GalleryLayoutManager.HORIZONTAL);
        // Passes that card index so the gallery begins on the current mode's card.
        layoutManager.attach(mRecyclerView, position);
        layoutManager.setItemTransformer(new GalleryTransformer());
        mRecyclerView.setAdapter(new CommonAdapter<String>(mContext, R.layout.item_dialog_practise_mode, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                ImageView imgv = holder.getView(R.id.imgv);
                CardView card = holder.getView(R.id.card);
                // Read on every bind rather than once, so the rebinding after a tap marks the
                // newly chosen card.
                int curPractiseMode = PlayerConstant.getPractiseMode();
                boolean curMode = false;
                String title = null;
                String content = null;
                int mode = 0;
                switch (position) {
                    case 0://输入模式
                        curMode = curPractiseMode == PlayerConstant.MODE_PRACTISE_EDIT;
                        Glide.with(mContext).asGif().load(R.drawable.practise_edit).into(imgv);
                        title = "输入模式";
                        content = "听音频，在句中空白处填入正确单词";
                        mode = PlayerConstant.MODE_PRACTISE_EDIT;

                        break;
                    case 1://选择模式
                        curMode = curPractiseMode == PlayerConstant.MODE_PRACTISE_SELECT;
                        Glide.with(mContext).asGif().load(R.drawable.practise_select).into(imgv);
                        title = "选择模式";
                        content = "听音频，点击底部选项填入句中";
                        mode = PlayerConstant.MODE_PRACTISE_SELECT;
                        break;
                    case 2://纯净模式
                        curMode = curPractiseMode == PlayerConstant.MODE_PRACTISE_PURE;
                        Glide.with(mContext).asGif().load(R.drawable.practise_pure).into(imgv);
                        title = "纯净模式";
                        content = "听音频，沉浸文章";
                        mode = PlayerConstant.MODE_PRACTISE_PURE;
                        break;
                    default:
                        break;
                }

                // The current mode's card gets textDrawableNormal and the other two get
                // textHighLight.
                card.setCardBackgroundColor(ContextCompat.getColor(mContext, curMode ? R.color.textDrawableNormal : R.color.textHighLight));
                holder.setText(R.id.tv_mode, title)
                        .setText(R.id.tv_des, content)
                        .setText(R.id.tv_select, curMode ? "当前模式" : "切换")
                        .setTag(R.id.card, mode)
                        .setOnClickListener(R.id.card, v -> {
                            // The tag holds this card's mode constant, set in the chain above.
                            int practise_mode = (int) v.getTag();
                            // Tapping the card of the mode already in use does nothing.
                            if (practise_mode != PlayerConstant.getPractiseMode()) {
                                PlayerConstant.setPractiseMode(practise_mode);
                                //通知练习模式已变更
                                EventBus.getDefault().post(new PractiseModeEvent());

                                // Rebinds all three cards so the current-mode label and color
                                // follow the new mode.
                                notifyDataSetChanged();
                            }
                        });
            }
        });
    }
}
