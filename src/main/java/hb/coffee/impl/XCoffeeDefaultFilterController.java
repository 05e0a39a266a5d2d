package hb.coffee.impl;

import hb.coffee.bean.CoffeeMenuItemBean;

/** Decides which dev-tools menu items are shown; by default all. */
public class XCoffeeDefaultFilterController {
    public boolean isVisible(CoffeeMenuItemBean bean) {
        return true;
    }
}
