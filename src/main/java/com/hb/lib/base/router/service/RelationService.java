package com.hb.lib.base.router.service;

import android.content.Context;

import java.util.HashMap;

/**
 * Handles the link actions of one module: a link "m=module&a=action&..." is parsed into a map
 * and handed over with its action.
 */
public interface RelationService {
    void dealRelation(Context context, String relationType, HashMap<String, String> extras);
}
