/*
 * Holds a training report: a total score, the earned score, a level string, and two lists of
 * per-category and per-question rows. The row types are inner, not static, classes, so each row is
 * tied to the TrainingReportBean it was created from and cannot be built without one. All
 * accessors store or return values unchanged, and no sums or percentages are computed here, so a
 * row's percent need not match its score over totalScore.
 */
package com.valbeto.gougou.model;

import java.util.List;

public class TrainingReportBean{

	/**
	 * A double, while score is an int, so a fractional total such as 100.5 is kept, but the earned
	 * score is always whole.
	 */
	private double totalScore;

	private int score;

	private String level;

	/**
	 * Stored by reference and null until set. Nothing checks that each row's enclosing object is
	 * this report.
	 */
	private List<CategoryStatisList> categoryStatisList;

	private List<QuestionStatisList> questionStatisList;

	public double getTotalScore() {
		return totalScore;
	}

	public void setTotalScore(double totalScore) {
		this.totalScore = totalScore;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public List<CategoryStatisList> getCategoryStatisList() {
		return categoryStatisList;
	}

	public void setCategoryStatisList(List<CategoryStatisList> categoryStatisList) {
		this.categoryStatisList = categoryStatisList;
	}

	public List<QuestionStatisList> getQuestionStatisList() {
		return questionStatisList;
	}

	public void setQuestionStatisList(List<QuestionStatisList> questionStatisList) {
		this.questionStatisList = questionStatisList;
	}

	/**
	 * A non-static inner class, so a row is built as report.new CategoryStatisList() and keeps a
	 * hidden reference to that report.
	 */
	public class CategoryStatisList {

		private int category;
		private String categoryName;
		/**
		 * Typed Number, so it may hold an Integer, a Double or another subclass. Read it with
		 * doubleValue() or intValue(), and check for null first, since it is null until set.
		 */
		private Number totalScore;
		private int score;
		/**
		 * Also a Number, so reading it with intValue() drops any fraction; 37.5 becomes 37.
		 */
		private Number percent;

		public void setCategory(int category) {
			this.category = category;
		}

		public int getCategory() {
			return category;
		}

		public void setCategoryName(String categoryName) {
			this.categoryName = categoryName;
		}

		public String getCategoryName() {
			return categoryName;
		}

		public Number getTotalScore() {
			return totalScore;
		}

		public void setTotalScore(Number totalScore) {
			this.totalScore = totalScore;
		}

		public void setScore(int score) {
			this.score = score;
		}

		public int getScore() {
			return score;
		}

		public Number getPercent() {
			return percent;
		}

		public void setPercent(Number percent) {
			this.percent = percent;
		}

	}

	/**
	 * An inner class like CategoryStatisList. Its no-argument constructor still needs an enclosing
	 * report, so the call is report.new QuestionStatisList().
	 */
	public class QuestionStatisList {

		/**
		 * questionId is a long, while questionCode and dataId are Strings. The three are stored
		 * separately, and no link between them is checked.
		 */
		private long questionId;
		private String questionCode;
		private String dataId;
		private int category;
		/**
		 * The id and name fields are single Strings whose format is set by whoever fills them.
		 * Nothing keeps an ids string and its names string in step.
		 */
		private String knowIds;
		private String knowNames;
		private double difficulty;
		private String compIds;
		private String compNames;
		private String cognIds;
		private String cognNames;
		private String abilityIds;
		private String abilityNames;
		private int dataCategory;
		private String dataCategoryName;
		private String categoryName;
		/**
		 * Unlike in CategoryStatisList, totalScore and percent here are primitive doubles, so they
		 * read 0.0 when unset rather than null.
		 */
		private double totalScore;
		private int score;
		private double percent;

		public void setQuestionId(long questionId) {
			this.questionId = questionId;
		}

		public long getQuestionId() {
			return questionId;
		}

		public void setQuestionCode(String questionCode) {
			this.questionCode = questionCode;
		}

		public String getQuestionCode() {
			return questionCode;
		}

		public void setDataId(String dataId) {
			this.dataId = dataId;
		}

		public String getDataId() {
			return dataId;
		}

		public void setCategory(int category) {
			this.category = category;
		}

		public int getCategory() {
			return category;
		}

		public void setKnowIds(String knowIds) {
			this.knowIds = knowIds;
		}

		public String getKnowIds() {
			return knowIds;
		}

		public void setKnowNames(String knowNames) {
			this.knowNames = knowNames;
		}

		public String getKnowNames() {
			return knowNames;
		}

		public void setDifficulty(double difficulty) {
			this.difficulty = difficulty;
		}

		public double getDifficulty() {
			return difficulty;
		}

		public void setCompIds(String compIds) {
			this.compIds = compIds;
		}

		public String getCompIds() {
			return compIds;
		}

		public void setCompNames(String compNames) {
			this.compNames = compNames;
		}

		public String getCompNames() {
			return compNames;
		}

		public void setCognIds(String cognIds) {
			this.cognIds = cognIds;
		}

		public String getCognIds() {
			return cognIds;
		}

		public void setCognNames(String cognNames) {
			this.cognNames = cognNames;
		}

		public String getCognNames() {
			return cognNames;
		}

		public void setAbilityIds(String abilityIds) {
			this.abilityIds = abilityIds;
		}

		public String getAbilityIds() {
			return abilityIds;
		}

		public void setAbilityNames(String abilityNames) {
			this.abilityNames = abilityNames;
		}

		public String getAbilityNames() {
			return abilityNames;
		}

		public void setDataCategory(int dataCategory) {
			this.dataCategory = dataCategory;
		}

		public int getDataCategory() {
			return dataCategory;
		}

		public void setDataCategoryName(String dataCategoryName) {
			this.dataCategoryName = dataCategoryName;
		}

		public String getDataCategoryName() {
			return dataCategoryName;
		}

		public void setCategoryName(String categoryName) {
			this.categoryName = categoryName;
		}

		public String getCategoryName() {
			return categoryName;
		}

		public void setTotalScore(double totalScore) {
			this.totalScore = totalScore;
		}

		public double getTotalScore() {
			return totalScore;
		}

		public void setScore(int score) {
			this.score = score;
		}

		public int getScore() {
			return score;
		}

		public void setPercent(double percent) {
			this.percent = percent;
		}

		public double getPercent() {
			return percent;
		}

		/**
		 * Adds nothing beyond the compiler's default constructor; every field keeps its default, 0
		 * for numbers and null for Strings.
		 */
		public QuestionStatisList(){

		}

	}

}
