package com.evvinix.lorvivo.push;

import cn.jpush.android.service.JCommonService;

/**
 * 需要增加该Service
 */
public class MyJCommonService extends JCommonService {
}
