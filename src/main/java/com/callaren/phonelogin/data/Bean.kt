package com.callaren.phonelogin.data

/** Marker of the login library's pages and request bodies. */
interface Bean
