package org.linkdata.service.accessor.db;

/**
 * ワークのアクセサ. The statistic job holds one for a work-count update that reads nothing yet.
 */
public class WorkAccessor extends AbstractAccessor {
}
