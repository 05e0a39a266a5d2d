package hb.coffee.bean;

import hb.coffee.impl.XCoffeeDefaultFilterController;

/** Settings of the dev tools: whether they are on, and the menu filter. */
public class XCoffeeConfig {
    public boolean enabled;
    public XCoffeeDefaultFilterController filter = new XCoffeeDefaultFilterController();

    public static class Builder {
        private final XCoffeeConfig config = new XCoffeeConfig();

        /** Turns the dev tools on or off. */
        public Builder setCoffeeBuyMethod(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        public Builder setCoffeeFilter(XCoffeeDefaultFilterController filter) {
            if (filter != null) config.filter = filter;
            return this;
        }

        public XCoffeeConfig build() {
            return config;
        }
    }
}
