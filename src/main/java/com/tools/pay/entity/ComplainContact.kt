package com.tools.pay.entity

/**
 * Complaint contact of a package config; no field of it is read.
 */
class ComplainContact
