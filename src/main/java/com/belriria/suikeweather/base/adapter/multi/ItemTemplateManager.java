/*
 * Maps view types to row templates for the multi-template adapter. An item's type comes from the
 * item itself, and the template registered under that type supplies the layout to inflate and
 * binds the row. A type with no template gives layout 0, or an exception when binding.
 */
package com.belriria.suikeweather.base.adapter.multi;

import androidx.collection.SparseArrayCompat;

import com.belriria.suikeweather.base.adapter.ViewHolder;
import com.belriria.suikeweather.model.bean.base.MultiTypeBaseBean;

public class ItemTemplateManager<T> {
    /**
     * Keyed by view type; adding a template under an existing type replaces the old one.
     */
    private SparseArrayCompat<BaseItemTemplate> templates = new SparseArrayCompat<>();

    /**
     * 添加template
     *
     * @param viewType
     * @param template
     */
    public void addTemplate(int viewType, BaseItemTemplate template) {
        if (null != template) {
            templates.put(viewType, template);
        }
    }

    /**
     * 清除templates
     */
    public void clearTemplates() {
        templates.clear();
    }

    /**
     * 是否单一模板（唯一的viewType为20000）
     *
     * @return
     */
    public boolean isSingleTemplate() {
        // True only when the single registered type is 20000; any other single key gives false.
        return templates.size() == 1 && templates.keyAt(0) == 20000;
    }

    /**
     * 获取viewType
     *
     * @param item
     * @return
     */
    public int getItemViewType(T item) {
        // Only MultiTypeBaseBean items carry a type, so any other item, null included, maps to -1.
        if (item instanceof MultiTypeBaseBean) {
            return ((MultiTypeBaseBean) item).getItemViewType();
        }
        return -1;
    }

    /**
     * 获取viewType 对应的layout
     *
     * @param viewType
     * @return
     */
    public int getLayoutId(int viewType) {
        BaseItemTemplate itemTemp = templates.get(viewType);
        if (null != itemTemp) {
            return itemTemp.getLayoutId();
        }
        // A return of 0 means no template is registered for this type.
        return 0;
    }

    /**
     * 绑定数据
     *
     * @param holder holder
     * @param position pos
     * @param item     数据
     */
    public void bindItem(ViewHolder holder, int position, T item) {
        // The template is chosen by the holder's view type, which was set when the holder was
        // created, not by the item. A type with no template throws.
        BaseItemTemplate itemTemp = templates.get(holder.getItemViewType());
        if (null != itemTemp) {
            itemTemp.bindView(holder, position, item);
            return;
        }
        throw new RuntimeException("multiple templates need bean cantains type");
    }
}
