package com.alpha.showcase.preference.datastore;

public final class ShowcaseSettingProto {
    /**
     * Private constructor and no members, so the class cannot be instantiated from outside.
     */
    private ShowcaseSettingProto() {}
}
