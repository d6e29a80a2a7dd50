/*
 * Holds two static instances built once at class load, each given 20.
 */
package app.caches;

import pool.PoolFactory;

import errors.ErrorCallback;

public abstract class AppCaches {


	public static final PoolFactory primaryCache = new PoolFactory(20);

	public static final ErrorCallback secondaryCache = new ErrorCallback(20);


}
