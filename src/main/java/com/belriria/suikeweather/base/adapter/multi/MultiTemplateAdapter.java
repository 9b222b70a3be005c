/*
 * Adapter whose rows each choose a template by view type instead of sharing one layout.
 * getItemViewType asks the template manager for the item's type, onCreateViewHolder inflates the
 * layout named by that type's template, and onBindViewHolder hands the item to the same template.
 * Templates must be added before rows are created. With empty data, types are -1 and binding does
 * nothing.
 */
package com.belriria.suikeweather.base.adapter.multi;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.belriria.suikeweather.base.adapter.BaseAdapter;
import com.belriria.suikeweather.base.adapter.ViewHolder;
import com.belriria.suikeweather.util.ArrayUtil;

import java.util.List;

public class MultiTemplateAdapter<T> extends BaseAdapter<T> {

    private ItemTemplateManager templateManager = new ItemTemplateManager<>();

    public MultiTemplateAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        if (ArrayUtil.isEmpty(data)) {
            return;
        }
        // position is used directly as an index into data, so a subclass that adds extra rows
        // shifts it first.
        templateManager.bindItem(holder, position, data.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        if (ArrayUtil.isEmpty(data)) {
            return -1;
        }
        return templateManager.getItemViewType(data.get(position));
    }

    public void clearTemplates(){
        if(null == templateManager){
            return;
        }
        templateManager.clearTemplates();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The layout comes from the template for this type, so a type with no template gets layout
        // id 0.
        ViewHolder holder = ViewHolder.create(templateManager.getLayoutId(viewType), context, parent);
        initViewHolder(holder);
        return holder;
    }



    /**
     * Left empty because rows are bound through templates in onBindViewHolder.
     */
    @Override
    public void convert(ViewHolder holder, int position, T item) {

    }

    /**
     * Layouts vary by view type, so the single-layout id is 0.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * 添加类型模板
     *
     * @param viewType
     * @param template
     */
    public void addTemplate(int viewType, BaseItemTemplate template) {
        templateManager.addTemplate(viewType, template);
    }

}
