package org.linkdata.service.accessor.db;

/**
 * ワークとタグの結び付けのアクセサ. The statistic job holds one for a work-count update that reads
 * nothing yet.
 */
public class WorkTagAccessor extends AbstractAccessor {
}
