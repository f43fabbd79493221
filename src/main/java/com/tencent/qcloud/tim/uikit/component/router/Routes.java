/*
 * Maps each screen to the ARouter path that RouteDistributor builds with. All four constants use
 * the two-argument constructor, so type is 0 for each of them. The fields are public and not
 * final.
 */
package com.tencent.qcloud.tim.uikit.component.router;

public enum Routes {
    MAIN("main","/app/main"),
    LOGIN("login","/app/login"),
    SEARCH("search","/app/search"),
    SEARCH_CONTACT("search_contact","/app/contact_search");

    public String title;
    public String path;
    public int type;

    Routes(String title, String path) {
        this(title, path, 0);
    }

    Routes(String title, String path, int type) {
        this.title = title;
        this.path = path;
        this.type = type;
    }
}
