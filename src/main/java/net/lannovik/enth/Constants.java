package net.lannovik.enth;

import java.util.Arrays;
import java.util.Locale;

import lib.lannovik.data.AbstractConstants;

public class Constants extends AbstractConstants {
    public final void initMessageTable() {
        // A single primary size of 100.
        primarySizes = Arrays.asList(new Integer[]{100});

        // 카테고리 번호별 표시 이름
        idToText.put(50,"คำศัพท์ระดับเริ่มต้น (ภาพประกอบ)");
        idToText.put(100,"คำศัพท์ตามเลเวล");
        idToText.put(800,"คำศัพท์สำหรับเตรียมสอบ");
        idToText.put(2000,"สำนวนการพูดคุย");
    }

    @Override
    public void initialize() {
        sourceName = "enth_20240125.db";
        // Compared with the stored LANNOVIK_DB_VER; raising it records the version code again at
        // startup.
        currentLevel = 1004;
        defaultLanguage = "enth_";
        label = "wordbitenth";
        accountId = "enth";
        appName = "enth";
        locale = new Locale("th", "TH");
        serviceKey = "YOUR_SERVICE_KEY";
        deliveryDbName = "lannovik_delivery.db";
        defaultIndex = 1;
        deliveryEnabled = true;
        itemHeight = 48;
        countLimitEnabled = true;
        minCount = 100;
        maxCount = 1000;
        // Must run inside initialize so idToText and primarySizes are filled with the other
        // fields.
        initMessageTable();
        nickname = "waddle_hint_th.db";
        originKey = "YOUR_ORIGIN_KEY";
        storeKey = "YOUR_STORE_KEY";
        // The content database's category of the lists' guide cards (1000001, 1000002) is no category to study.
        excludedCategoryIds = Arrays.asList(9000);
    }

}
