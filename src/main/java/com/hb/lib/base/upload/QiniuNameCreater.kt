package com.hb.lib.base.upload

/**
 * The name creator handed to XUpload's config (AppMainTask2). XUpload names each stored file
 * itself (bucket/uuid.ext), so this asks for nothing more.
 */
class QiniuNameCreater
