package com.tools.pay.entity

/**
 * A functional plan group as the pay server answers it. FunctionalPlanGroupCallback only checks
 * that one came; nothing reads its fields.
 */
class FunctionalPlanGroup
