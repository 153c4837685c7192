package com.synerel.vsoutdoors.ui.sdk.warehouse;

import com.synerel.sdk.warehouse.control.WareHouseFlow;

/**
 * 
 * 仓库控制类
 * 
 */
public class AppWareHouseFlow extends WareHouseFlow {
}
