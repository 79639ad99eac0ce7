/*
 * Constants for the statistics export: file extension and name prefix, the column positions of
 * each sheet row, paging limits, and the placeholder for empty cells.
 */
package com.meldaro.kids.breastfeeding.features.statistics.excel.params;

public interface Excel {

    interface Extensions {
        String XLS = ".xls";
    }

    interface FilenameComponents {
        String START_PREFIX = "wa_bf_";
    }

    interface DataIndexes {
        int CELL_DATE_INDEX = 0;
        int CELL_EVENT_INDEX = 1;
        int CELL_TYPE_OF_EVENT_INDEX = 2;
        int CELL_DETAILS_INDEX = 3;
        int CELL_START_TIME_INDEX = 4;
        int CELL_FINISH_TIME_INDEX = 5;
        int CELL_DURATION_INDEX = 6;
        int CELL_METRICS_INDEX = 7;
        int CELL_COMMENT_INDEX = 8;
        int CELL_SPECIAL_MARKS_INDEX = 9;
        /**
         * Initial data row used as the exporter's cursor before any header is written.
         */
        int CELL_START_OFFSET = 0;

        /**
         * Column indexes in left-to-right order from 0 to 9, so iterating this array visits each
         * column of a standard row once.
         */
        int[] standardRowAsArray = {
                DataIndexes.CELL_DATE_INDEX,
                DataIndexes.CELL_EVENT_INDEX,
                DataIndexes.CELL_TYPE_OF_EVENT_INDEX,
                DataIndexes.CELL_DETAILS_INDEX,
                DataIndexes.CELL_START_TIME_INDEX,
                DataIndexes.CELL_FINISH_TIME_INDEX,
                DataIndexes.CELL_DURATION_INDEX,
                DataIndexes.CELL_METRICS_INDEX,
                DataIndexes.CELL_COMMENT_INDEX,
                DataIndexes.CELL_SPECIAL_MARKS_INDEX
        };

    }

    interface DataExportLimits {
        int RECOMMENDED_STATISTICS_DATA_EXPORT_COUNT = 15000;
        /**
         * Number of records fetched per database page during export.
         */
        int AVAILABLE_STATISTICS_DATA_OFFSET = 100;
    }

    interface TextFormat {
        String EMPTY_FIELD = "-";
    }

}
