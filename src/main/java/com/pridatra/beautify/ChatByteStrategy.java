/*
 * Supplies the beauty module with fixed options for one effect engine: key prefixes, a name, a
 * twelve-entry face lift list, an eleven-entry filter list and an empty style makeup list. Each
 * list getter builds fresh objects on every call. copyResource starts a one-time copy of the
 * bundled "byted_resource" assets, gated by a cached flag and by the high-definition switch.
 */
package com.pridatra.beautify;

import android.content.Context;

import com.veltavio.beauty.interf.IBeautifyCopyResourceListener;
import com.veltavio.beauty.interf.XBeautyStrategy;
import com.veltavio.beauty.model.FaceFilterBean;
import com.veltavio.beauty.model.FaceLiftBean;
import com.veltavio.beauty.model.FaceStyleMakeUpBean;
import com.veltavio.bytedance.ByteConfig;

import hb.utils.StringUtils;
import hb.utils.kvcache.KVCacheUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChatByteStrategy implements XBeautyStrategy {
	@Override
	@Nullable
	public String getUserKeyPrefix() {
		return "BYTE_BS_PARAM_NEW";
	}

	@Override
	@NotNull
	public List<FaceLiftBean> getFaceLiftList() {
		// A new list is built per call, so callers can change entries without affecting later
		// calls.
		List<FaceLiftBean> list = new ArrayList<>();
		// Both paths are read once. Smooth, whiten and sharp use beautyPath, the Internal_Deform
		// entries use reshapePath, and two entries use the literal "beauty_4Items".
		String beautyPath = ByteConfig.getBeautyPath();
		String reshapePath = ByteConfig.getReshapePath();
		FaceLiftBean bean = new FaceLiftBean();
		bean.setKey("smooth");
		bean.setPath(beautyPath);
		bean.setDefaultAlpha(0.4F);
		bean.setName(StringUtils.getString(com.hb.base.R.string.p));
		bean.setResource(R.drawable.N);
		// Only this first entry is marked selected.
		bean.setSelect(true);
		list.add(bean);
		bean = new FaceLiftBean();
		bean.setKey("whiten");
		bean.setPath(beautyPath);
		bean.setName(StringUtils.getString(com.hb.base.R.string.q));
		bean.setDefaultAlpha(0.4F);
		bean.setResource(R.drawable.O);
		list.add(bean);
		bean = new FaceLiftBean();
		bean.setKey("sharp");
		bean.setPath(beautyPath);
		bean.setName(StringUtils.getString(com.hb.base.R.string.n));
		// Sharp starts at 0, while the other entries start at 0.4 or 0.56.
		bean.setDefaultAlpha(0.0F);
		bean.setResource(R.drawable.L);
		list.add(bean);
		bean = new FaceLiftBean();
		bean.setKey("Internal_Deform_Overall");
		bean.setPath(reshapePath);
		bean.setName(StringUtils.getString(com.hb.base.R.string.v));
		bean.setDefaultAlpha(0.56F);
		// bothWay is set on every reshapePath entry and on none of the others.
		bean.setBothWay(true);
		bean.setResource(R.drawable.m);
		list.add(bean);
		bean = new FaceLiftBean();
		bean.setKey("Internal_Deform_Zoom_Cheekbone");
		bean.setPath(reshapePath);
		bean.setName(StringUtils.getString(com.hb.base.R.string.r));
		bean.setDefaultAlpha(0.4F);
		bean.setBothWay(true);
		bean.setResource(R.drawable.s);
		list.add(bean);
		bean = new FaceLiftBean();
		bean.setKey("Internal_Deform_Zoom_Jawbone");
		bean.setPath(reshapePath);
		bean.setName(StringUtils.getString(com.hb.base.R.string.y));
		bean.setDefaultAlpha(0.4F);
		bean.setBothWay(true);
		bean.setResource(R.drawable.D);
		list.add(bean);
		bean = new FaceLiftBean();
		bean.setKey("BEF_BEAUTY_SMILES_FOLDS");
		// This literal path is used instead of a ByteConfig value, as it is for the pouch entry.
		bean.setPath("beauty_4Items");
		bean.setName(StringUtils.getString(com.hb.base.R.string.o));
		bean.setDefaultAlpha(0.4F);
		bean.setResource(R.drawable.M);
		list.add(bean);
		bean = new FaceLiftBean();
		bean.setKey("Internal_Deform_Chin");
		bean.setPath(reshapePath);
		bean.setName(StringUtils.getString(com.hb.base.R.string.s));
		bean.setDefaultAlpha(0.4F);
		bean.setBothWay(true);
		bean.setResource(R.drawable.t);
		list.add(bean);
		bean = new FaceLiftBean();
		bean.setKey("Internal_Deform_Eye");
		bean.setPath(reshapePath);
		bean.setName(StringUtils.getString(com.hb.base.R.string.t));
		bean.setDefaultAlpha(0.56F);
		bean.setBothWay(true);
		bean.setResource(R.drawable.o);
		list.add(bean);
		bean = new FaceLiftBean();
		bean.setKey("BEF_BEAUTY_REMOVE_POUCH");
		bean.setPath("beauty_4Items");
		bean.setName(StringUtils.getString(com.hb.base.R.string.m));
		bean.setDefaultAlpha(0.4F);
		bean.setResource(R.drawable.r);
		list.add(bean);
		bean = new FaceLiftBean();
		bean.setKey("Internal_Deform_Nose");
		bean.setPath(reshapePath);
		bean.setName(StringUtils.getString(com.hb.base.R.string.A));
		bean.setDefaultAlpha(0.4F);
		bean.setBothWay(true);
		bean.setResource(R.drawable.J);
		list.add(bean);
		bean = new FaceLiftBean();
		bean.setKey("Internal_Deform_MovNose");
		bean.setPath(reshapePath);
		bean.setName(StringUtils.getString(com.hb.base.R.string.B));
		bean.setDefaultAlpha(0.4F);
		bean.setBothWay(true);
		bean.setResource(R.drawable.K);
		list.add(bean);
		// Twelve entries, in insertion order.
		return list;
	}

	@Override
	@Nullable
	public String getName() {
		return "ByteBeautify";
	}

	@Override
	public void copyResource(@Nullable Context context, @Nullable IBeautifyCopyResourceListener listener, boolean isHighDef) {
		// Without high definition the method returns without copying and without calling the
		// listener.
		if (!isHighDef) {
			return;
		}
		// Any exception from the cache read or from starting the task is swallowed, and the
		// listener is then not called.
		try {
			// Copies the bundled resources only once, tracked by a cached flag.
			if (!KVCacheUtils.getBoolean("CHAT_BEAUTIFY_BYTE_V3", false)) {
				// Context and listener go to the callback, which the copy task invokes with its
				// result.
				new ChatCopyTask(new ChatByteStrategy$copyResource$1(context, listener)).execute("byted_resource");
			}
		} catch (Exception e) {
		}
	}

	@Override
	@NotNull
	public List<FaceStyleMakeUpBean> getFaceStyleMakeUpList() {
		// No style makeup entries are offered; a new empty list is returned each call.
		return new ArrayList<>();
	}

	@Override
	@Nullable
	public String getResourcePath() {
		return "BYTE_BS_FS_MAKE_UP";
	}

	@Override
	@Nullable
	public String getDefaultKeyPrefix() {
		return "BYTE_BS_FILTER";
	}

	@Override
	@NotNull
	public List<FaceFilterBean> getFaceFilterList() {
		List<FaceFilterBean> list = new ArrayList<>();
		// The first filter has no key and no default alpha and is preselected, unlike every keyed
		// filter below.
		FaceFilterBean bean = new FaceFilterBean();
		bean.setName(StringUtils.getString(com.hb.base.R.string.I));
		bean.setResource(R.drawable.Y);
		bean.setSelect(true);
		list.add(bean);
		bean = new FaceFilterBean();
		bean.setKey("/Filter_03_20");
		bean.setName(StringUtils.getString(com.hb.base.R.string.N));
		// Every keyed filter starts at 0.8, and every key begins with a slash.
		bean.setDefaultAlpha(0.8F);
		bean.setResource(R.drawable.X);
		list.add(bean);
		bean = new FaceFilterBean();
		bean.setKey("/Filter_05_10");
		bean.setName(StringUtils.getString(com.hb.base.R.string.G));
		bean.setDefaultAlpha(0.8F);
		bean.setResource(R.drawable.R);
		list.add(bean);
		bean = new FaceFilterBean();
		bean.setKey("/Filter_23_Po1");
		bean.setName(StringUtils.getString(com.hb.base.R.string.L));
		bean.setDefaultAlpha(0.8F);
		bean.setResource(R.drawable.V);
		list.add(bean);
		bean = new FaceFilterBean();
		bean.setKey("/Filter_37_L5");
		bean.setName(StringUtils.getString(com.hb.base.R.string.K));
		bean.setDefaultAlpha(0.8F);
		bean.setResource(R.drawable.U);
		list.add(bean);
		bean = new FaceFilterBean();
		bean.setKey("/Filter_38_F1");
		bean.setName(StringUtils.getString(com.hb.base.R.string.O));
		bean.setDefaultAlpha(0.8F);
		bean.setResource(R.drawable.Z);
		list.add(bean);
		bean = new FaceFilterBean();
		bean.setKey("/Filter_24_Po2");
		bean.setName(StringUtils.getString(com.hb.base.R.string.F));
		bean.setDefaultAlpha(0.8F);
		bean.setResource(R.drawable.Q);
		list.add(bean);
		bean = new FaceFilterBean();
		bean.setKey("/Filter_30_Po8");
		bean.setName(StringUtils.getString(com.hb.base.R.string.E));
		bean.setDefaultAlpha(0.8F);
		bean.setResource(R.drawable.P);
		list.add(bean);
		bean = new FaceFilterBean();
		bean.setKey("/Filter_29_Po7");
		bean.setName(StringUtils.getString(com.hb.base.R.string.M));
		bean.setDefaultAlpha(0.8F);
		bean.setResource(R.drawable.W);
		list.add(bean);
		bean = new FaceFilterBean();
		bean.setKey("/Filter_27_Po5");
		bean.setName(StringUtils.getString(com.hb.base.R.string.H));
		bean.setDefaultAlpha(0.8F);
		bean.setResource(R.drawable.S);
		list.add(bean);
		bean = new FaceFilterBean();
		bean.setKey("/Filter_10_11");
		bean.setName(StringUtils.getString(com.hb.base.R.string.J));
		bean.setDefaultAlpha(0.8F);
		bean.setResource(R.drawable.T);
		list.add(bean);
		// Eleven entries, the unkeyed one first.
		return list;
	}
}
