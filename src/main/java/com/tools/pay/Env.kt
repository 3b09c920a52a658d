package com.tools.pay

/**
 * Server environment of the SDK.
 */
sealed class Env

object Production : Env()

object SandBox : Env()
