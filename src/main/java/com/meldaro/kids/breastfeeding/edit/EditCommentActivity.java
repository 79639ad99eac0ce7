/*
 * Edit screen for a note that can hold text, a reaction, or both. It fills the BaseEditActivity
 * hooks: the note and its timeline Record are read into a Comment and shown in a text field and
 * reaction selector. The input is checked, then written back through saveComment. Deleting removes
 * the comment by id together with its COMMENT records.
 */
package com.meldaro.kids.breastfeeding.edit;

import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;

import com.meldaro.kids.breastfeeding.R;
import com.meldaro.kids.breastfeeding.db.DatabaseHelper;
import com.meldaro.kids.breastfeeding.db.DatabaseHelper2;
import com.meldaro.kids.breastfeeding.edit.selectors.ReactionSelector;
import com.meldaro.kids.breastfeeding.entities.BaseEntity;
import com.meldaro.kids.breastfeeding.entities.EditableEntity;
import com.meldaro.kids.breastfeeding.entities.db.Comment;
import com.meldaro.kids.breastfeeding.entities.db.Record;
import com.meldaro.kids.breastfeeding.entities.enums.RecordType;
import com.meldaro.kids.breastfeeding.utils.TextWatcherAdapter;
import com.meldaro.library.common.utils.StringUtils;

import java.sql.SQLException;
import java.util.Arrays;

public class EditCommentActivity extends BaseEditActivity {

	private ReactionSelector reactionSelector;

	private EditText commentText;

	@Override
	protected final boolean validate(EditableEntity entity) {
		boolean ok = true;
		// The note is valid when it has text or a selected reaction. Only when both are missing is
		// the text field flagged. An empty error message shows the error icon without any wording.
		if (StringUtils.isEmpty(commentText.getText().toString()) && reactionSelector.getSelectedReaction() == null) {
			commentText.setError("");
			ok = false;
		}
		return ok;
	}

	/**
	 * Builds a fresh Comment with the stored text and reaction, and takes baby and start time from
	 * its Record; if no Record matches, those fields stay unset.
	 */
	@Override
	protected final BaseEntity loadEntity(int id) {
		Comment comment = new Comment();
		comment.id = id;
		Comment stored = DatabaseHelper2.helper.findEntityById(id, Comment.class);
		if (stored != null) {
			comment.comment = stored.comment;
			comment.reaction = stored.reaction;
		}

		Record record = DatabaseHelper2.helper.findRecordByExternalId(RecordType.COMMENT, id);
		if (record != null) {
			comment.babyId = record.babyId;
			comment.start = record.date;
		}
		return comment;
	}

	@Override
	protected final void bindEntity(BaseEntity entity) {
		Comment comment = (Comment) entity;
		commentText.setText(comment.comment);
		reactionSelector.setSelectedReaction(comment.reaction);
	}

	@Override
	protected final void saveEntity(BaseEntity entity) {
		Comment comment = (Comment) entity;
		comment.comment = commentText.getText().toString();
		comment.reaction = reactionSelector.getSelectedReaction();

		DatabaseHelper2.helper.saveComment(comment);
	}

	@Override
	protected final void deleteEntity(EditableEntity entity) {
		Comment comment = (Comment) entity;
		DatabaseHelper helper = DatabaseHelper2.helper;
		int id = comment.id;
		try {
			// The record-type list limits the deletion to COMMENT records for this id. Any
			// SQLException is swallowed, so the caller carries on as if the delete had worked.
			helper.deleteRecordsById(Comment.class, id, Arrays.asList(RecordType.COMMENT));
		} catch (SQLException e) {
			// deletion errors are ignored
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_edit_comment;
	}


	@Override
	public final String getScreenTitle() {
		return "Edit Note";
	}

	@Override
	protected final Class<Comment> getEntityClass() {
		return Comment.class;
	}

	@Override
	protected final void initViews() {
		// This runs whenever the reaction changes. It clears the text field's error, because a
		// reaction alone now passes validate. It also marks the screen as edited.
		reactionSelector = new ReactionSelector(findViewById(R.id.activity_comment_reaction_layout), new Runnable() {

			@Override
			public void run() {
				commentText.setError(null);
				dataChanged = true;
			}
		});

		ImageView activityIconImage = (ImageView) findViewById(R.id.edit_comment_icon);
		activityIconImage.setImageResource(R.drawable.activity_comment);

		commentText = (EditText) findViewById(R.id.edit_comment);
		commentText.setHint(R.string.main_recent_comments);
		// Any edit to the text clears the error set by validate. The error therefore disappears as
		// soon as the user starts typing.
		commentText.addTextChangedListener(new TextWatcherAdapter() {
			@Override
			public void afterTextChanged(Editable s) {
				commentText.setError(null);
			}
		});
	}
}
