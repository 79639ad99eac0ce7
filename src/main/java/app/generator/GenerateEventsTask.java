/*
 * Fills the local database with 500 random events for the current baby, running in the background
 * through AsyncTask. Each iteration picks a timestamp, a record type and an optional comment. It
 * then creates the matching entity through the generator's ORM data source, followed by a record
 * that refers to that entity's id. Every 50 iterations progress is published, which writes a log
 * line and shows a toast on the UI thread.
 */
package app.generator;

import android.os.AsyncTask;
import android.widget.Toast;

import com.meldaro.kids.breastfeeding.entities.ButtonType;
import com.meldaro.kids.breastfeeding.entities.SolidFoodTypeEnum;
import com.meldaro.kids.breastfeeding.entities.db.Comment;
import com.meldaro.kids.breastfeeding.entities.db.Diaper;
import com.meldaro.kids.breastfeeding.entities.db.Feed;
import com.meldaro.kids.breastfeeding.entities.db.Measure;
import com.meldaro.kids.breastfeeding.entities.db.Sleep;
import com.meldaro.kids.breastfeeding.entities.db.SolidFoodTypeDB;
import com.meldaro.kids.breastfeeding.entities.enums.Reaction;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.storages.impl.local.ormlite.events.OrmLiteEventsGenerator;
import com.meldaro.kids.breastfeeding.support.config.Logger;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class GenerateEventsTask extends AsyncTask<Void, Integer, Void>
{
    public final OrmLiteEventsGenerator generator;

    public GenerateEventsTask(final OrmLiteEventsGenerator generator)
    {
        this.generator = generator;
    }

    @Override
    public final Void doInBackground(final Void... params)
    {
        // Read once, so every generated event belongs to the same baby for the whole run.
        final int babyId = generator.breastFeedingSettings.getCurrentBabyId();
        final Random random = this.random;
        // Seeding with the current time gives a different set of events on each run.
        random.setSeed(System.currentTimeMillis());
        final List<SolidFoodTypeEnum> drinkSolidFoodTypeItems = SolidFoodTypeEnum.valuesDrink();
        final List<SolidFoodTypeEnum> foodSolidFoodTypeItems = SolidFoodTypeEnum.valuesSolid();
        final int count = 500;
        for (int i = 1; i <= count; i++)
        {
            // With 500 iterations this reports 50, 100 and so on up to 500, ten updates in all.
            if (i % 50 == 0)
            {
                publishProgress(i);
                Logger.logError("- Generated " + i);
            }
            final Calendar instance = Calendar.getInstance();
            // The time is moved back 0 to 179 days and then 0 to 479 minutes, so events fall
            // within roughly the last six months at varying times of day.
            instance.add(Calendar.DATE, -random.nextInt(180));
            instance.add(Calendar.MINUTE, -random.nextInt(8 * 60));
            // Even iterations are always FEED or PUMP, while odd ones draw uniformly from every
            // RecordType, so feeds and pumps make up at least half of the events.
            final RecordType type = i % 2 == 0
                    ? (random.nextBoolean() ? RecordType.FEED : RecordType.PUMP)
                    : RecordType.values()[random.nextInt(RecordType.values().length)];

            String comment = null;
            if (random.nextBoolean())
            {
                final String lorem = "Lorem ipsum dolor sit amet, fermentum vel sed ipsa dui. " +
                                     "Malesuada suscipit at massa eros in mauris, ut adipiscing," +
                                     " nulla a morbi natoque mauris, leo duis, malesuada et enim" +
                                     " maecenas condimentum quis";
                // nextInt gives 0 to length minus 1, so the comment is a prefix that may be empty
                // but is never the full text. About half the events keep a null comment.
                comment = lorem.substring(0, random.nextInt(lorem.length()));
            }

            switch (type)
            {
                case FEED:
                case PUMP:
                {
                    final boolean isPump = type == RecordType.PUMP;
                    // The button type comes from the pump subset or the feed subset, matching the
                    // record type.
                    final ButtonType buttonType = isPump
                            ? ButtonType.pumpValues()[random.nextInt(ButtonType.pumpValues().length)]
                            : ButtonType.feedValues()[random.nextInt(ButtonType.feedValues().length)];
                    final Feed feed = new Feed(-1, instance.getTime(), random.nextInt(30 * 60),
                            buttonType, random.nextFloat(), isPump, babyId, comment);
                    // The feed is created first, so the food type row below links to its id.
                    generator.ormLiteDataSource.createFeed(feed);
                    // Only SOLID and BOTTLE feeds get a food type row, and the matching list is
                    // shuffled before an element is drawn from it.
                    if (buttonType == ButtonType.SOLID)
                    {
                        Collections.shuffle(foodSolidFoodTypeItems);
                        generator.ormLiteDataSource.saveSolidFoodType(
                                new SolidFoodTypeDB(feed.id,
                                        foodSolidFoodTypeItems
                                                .get(random.nextInt(foodSolidFoodTypeItems.size() - 1))));
                    } else if (buttonType == ButtonType.BOTTLE)
                    {
                        Collections.shuffle(drinkSolidFoodTypeItems);
                        generator.ormLiteDataSource.saveSolidFoodType(
                                new SolidFoodTypeDB(feed.id,
                                        drinkSolidFoodTypeItems
                                                .get(random.nextInt(drinkSolidFoodTypeItems.size() - 1))));
                    }
                    // The record takes its duration and start from the feed and refers to feed.id,
                    // which is read only after createFeed has run.
                    generator.ormLiteDataSource.createRecord(
                            generator.recordFor(
                                    babyId,
                                    feed.duration,
                                    type,
                                    feed.start,
                                    feed.id));
                }
                break;
                case SLEEP:
                {
                    final Sleep sleep = new Sleep();
                    sleep.start = instance.getTime();
                    // Sleep duration uses the same 0 to 1799 range as the feed duration argument.
                    sleep.duration = random.nextInt(30 * 60);
                    sleep.babyId = babyId;
                    sleep.comment = comment;
                    generator.ormLiteDataSource.createSleep(sleep);
                    generator.ormLiteDataSource.createRecord(
                            generator.recordFor(
                                    babyId,
                                    sleep.duration,
                                    RecordType.SLEEP,
                                    sleep.start,
                                    sleep.id));
                }
                break;
                case DIAPER:
                {
                    final Diaper diaper = new Diaper();
                    diaper.diaperType =
                            Diaper
                                    .DiaperType
                                    .values()[random.nextInt(Diaper.DiaperType.values().length)];
                    diaper.start = instance.getTime();
                    diaper.babyId = babyId;
                    diaper.comment = comment;
                    generator.ormLiteDataSource.createDiaper(diaper);
                    // Diapers, measures and comments have no length, so their records pass 0 as
                    // the duration.
                    generator.ormLiteDataSource.createRecord(
                            generator.recordFor(
                                    babyId,
                                    0,
                                    RecordType.DIAPER,
                                    diaper.start,
                                    diaper.id));
                }
                break;
                case MEASURE:
                {
                    final Measure measure = new Measure();
                    measure.start = instance.getTime();
                    measure.babyId = babyId;
                    measure.comment = comment;
                    final Measure.MeasureType[] measureTypes = Measure.MeasureType.values();
                    measure.measureType =
                            measureTypes[random.nextInt(measureTypes.length)];
                    // The value lies from 0 inclusive to 150 exclusive, whatever the measure type.
                    measure.value = random.nextFloat() * 150.0F;
                    generator.ormLiteDataSource.createMeasure(measure);
                    generator.ormLiteDataSource.createRecord(
                            generator.recordFor(
                                    babyId,
                                    0,
                                    RecordType.MEASURE,
                                    measure.start,
                                    measure.id));
                }
                break;
                case COMMENT:
                {
                    final Comment comment1 = new Comment();
                    comment1.start = instance.getTime();
                    comment1.babyId = babyId;
                    comment1.comment = comment;
                    // Only about half of comment events get a reaction; otherwise the field is
                    // left unassigned here.
                    if (random.nextBoolean())
                    {
                        comment1.reaction =
                                Reaction.values()[random.nextInt(Reaction.values().length)];
                    }
                    generator.ormLiteDataSource.createComment(comment1);
                    generator.ormLiteDataSource.createRecord(
                            generator.recordFor(
                                    babyId,
                                    0,
                                    RecordType.COMMENT,
                                    comment1.start,
                                    comment1.id));
                }
                break;
            }
        }
        return null;
    }

    /**
     * The field is initialized when the task is constructed, so it is ready before doInBackground
     * runs even though it is declared below it.
     */
    public final Random random = new Random();

    @Override
    public final void onProgressUpdate(Integer... values)
    {
        // AsyncTask calls this on the UI thread after publishProgress, so a toast can be shown
        // here; values[0] is the iteration count that was published.
        Toast.makeText(generator.context, "Created " + values[0] + " events", Toast.LENGTH_SHORT).show();
    }
}
