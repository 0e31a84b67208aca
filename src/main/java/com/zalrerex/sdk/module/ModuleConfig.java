package com.zalrerex.sdk.module;

import java.util.HashMap;

/**
 * 课堂功能开关: module name (chat, question, vote, lottery ...) to 1 on, 0 off
 */
public class ModuleConfig extends HashMap<String, Integer> {
}
