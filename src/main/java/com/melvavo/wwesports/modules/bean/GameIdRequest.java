package com.melvavo.wwesports.modules.bean;

import java.io.Serializable;

/**
 * 游戏id的请求参数
 */
public class GameIdRequest implements Serializable {
}
