package com.jalvedor.app.Sushi.Models;

/**
 * Declaration order fixes values() and ordinal(), so inserting or moving a constant shifts both.
 */
public enum Section {
    OVERVIEW, //!< 概要
    INTRO, //!< 物件紹介
    BASE_INFO, //!< 基本情報
    SURROUND, //!< 周辺
    FACILITIES, //!< 付帯設備
    BROKER, //!< 取引端緒
    CONSULT, //!< お問い合わせ

    AGENT_INFO, //!< 担当情報
    SIMILAR //!< 類似物件
}
