/*
 * Holds a teacher's profile as a serializable bean: account and name data, avatar and home-page ad
 * image addresses, contact details, account times, money balances, scores, counts of questions,
 * notes and comments with their replies, and up and down vote counts. Each field is private with a
 * plain getter and setter and no checks, so every Integer and String field reads null until it is
 * set.
 */
package com.evvinix.lorvivo.entity.personal;

import java.io.Serializable;

/**
 * 
 * 用户实体类
 * 
 */
public class Teacher implements Serializable {

	/**
	 * Fixed version id, so serialized instances stay readable while the field set stays
	 * compatible.
	 */
	private static final long serialVersionUID = -9157691935047744126L;
	
	/**
	 * Record id kept apart from userId; both are nullable and neither is filled in here.
	 */
	private Integer id ;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	private Integer userId ;	  //用户id	
	
    public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	private String account; 	  // 用户账号
	
    public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

    private String nickName ;        //用户昵称
    
    public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	private String fullName ;        //用户全名或真实姓名

   public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

   /**
    * The pixel sizes named in the image comments are not enforced; any string is stored as given.
    */
   private String bigImageUrl;   //大头像地址(50*50)
   

	public String getBigImageUrl() {
		return bigImageUrl;
	}

	public void setBigImageUrl(String bigImageUrl) {
		this.bigImageUrl = bigImageUrl;
	}

   private String smalImageUrl ;   //小头像地址(30*30)
   

	public String getSmalImageUrl() {
		return smalImageUrl;
	}

	public void setSmalImageUrl(String smalImageUrl) {
		this.smalImageUrl = smalImageUrl;
	}

   private String summary;   //老师简介
   
   public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

   /**
    * The ad image address and the ad words are stored independently; setting one leaves the other
    * unchanged.
    */
   private String adImageUrl ;   //老师编辑首页轮播图地址
   
   public String getAdImageUrl() {
		return adImageUrl;
	}

	public void setAdImageUrl(String adImageUrl) {
		this.adImageUrl = adImageUrl;
	}

   private String adWords ;   //首页广告词
   
   public String getAdWords() {
		return adWords;
	}

	public void setAdWords(String adWords) {
		this.adWords = adWords;
	}
   
   /**
    * Whole hours as an Integer; no range is enforced, so a negative value is stored as given.
    */
   private Integer courseHour ;  //老师讲课小时
   
   public Integer getCourseHour() {
		return courseHour;
	}

	public void setCourseHour(Integer courseHour) {
		this.courseHour = courseHour;
	}
	
	/**
	 * Only the 1 and 0 codes are described; any other Integer passes through unchanged, and an
	 * unset value reads null.
	 */
	private Integer gender;        //用户性别   1:男  0：女
	
    public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	private String phone;      //用户电话
	
    public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	private String email;      //用户邮箱
    
    /**
     * Held as an Integer, so it keeps digits only, up to 2147483647, and does not keep leading
     * zeros.
     */
    private Integer qq; 	  // 用户qq
    
    public Integer getQq() {
		return qq;
	}

	public void setQq(Integer qq) {
		this.qq = qq;
	}

    /**
     * Both account times are kept as text as received; nothing here parses or compares them.
     */
    private String registTime; 	  // 用户账号注册时间
    
    public String getRegistTime() {
		return registTime;
	}

	public void setRegistTime(String registTime) {
		this.registTime = registTime;
	}

	private String lastLoginTime; 	  // 用户账号上一次登陆时间
    
    public String getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	/**
	 * No range is enforced on the completeness value; it is stored as given.
	 */
	private Integer completion;  //用户信息完整度
    
    public Integer getCompletion() {
		return completion;
	}

	public void setCompletion(Integer completion) {
		this.completion = completion;
	}

	/**
	 * Both balances are whole-number Integers with no unit conversion here, and each reads null
	 * until set.
	 */
	private Integer cardMoney;  //校园卡金额
    
    public Integer getCardMoney() {
		return cardMoney;
	}

	public void setCardMoney(Integer cardMoney) {
		this.cardMoney = cardMoney;
	}

	private Integer bagMoney;  //学习包币金额
    
    public Integer getBagMoney() {
		return bagMoney;
	}

	public void setBagMoney(Integer bagMoney) {
		this.bagMoney = bagMoney;
	}

	private Integer colligationScore;  //综合积分
    
    public Integer getColligationScore() {
		return colligationScore;
	}

	public void setColligationScore(Integer colligationScore) {
		this.colligationScore = colligationScore;
	}

	/**
	 * The six counters are independent; nothing here keeps a reply count in step with its parent
	 * count or sums them.
	 */
	private Integer faqCount; 	    //提问数量

    private Integer faqReplyCount;	  //问答回复数量
	
	private Integer noteCount;   	//笔记数量

    private Integer noteReplyCount;   //笔记回复数量
	
	private Integer commentCount;	 //课程评论数量

    private Integer commentReplyCount; //课程评论回复数量
    
    public Integer getFaqCount() {
		return faqCount;
	}

	public void setFaqCount(Integer faqCount) {
		this.faqCount = faqCount;
	}

	public Integer getFaqReplyCount() {
		return faqReplyCount;
	}

	public void setFaqReplyCount(Integer faqReplyCount) {
		this.faqReplyCount = faqReplyCount;
	}

	public Integer getNoteCount() {
		return noteCount;
	}

	public void setNoteCount(Integer noteCount) {
		this.noteCount = noteCount;
	}

	public Integer getNoteReplyCount() {
		return noteReplyCount;
	}

	public void setNoteReplyCount(Integer noteReplyCount) {
		this.noteReplyCount = noteReplyCount;
	}

	public Integer getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(Integer commentCount) {
		this.commentCount = commentCount;
	}

	public Integer getCommentReplyCount() {
		return commentReplyCount;
	}

	public void setCommentReplyCount(Integer commentReplyCount) {
		this.commentReplyCount = commentReplyCount;
	}
	
	

	private String userIntent;		//用户自我简介
    
    public String getUserIntent() {
		return userIntent;
	}

	public void setUserIntent(String userIntent) {
		this.userIntent = userIntent;
	}
	
	/**
	 * A nullable Integer here, unlike the primitive course id in the video bean, so an unset value
	 * reads null.
	 */
	private Integer courseId; 		//课程id
    
    public Integer getCourseId() {
		return courseId;
	}

	public void setCourseId(Integer courseId) {
		this.courseId = courseId;
	}
	
	/**
	 * Vote counters that read null until set; diggDownNum is declared below its accessors, which
	 * has no effect on behavior.
	 */
	private Integer diggUpNum ;

	public Integer getDiggUpNum() {
		return diggUpNum;
	}

	public void setDiggUpNum(Integer diggUpNum) {
		this.diggUpNum = diggUpNum;
	}

	public Integer getDiggDownNum() {
		return diggDownNum;
	}

	public void setDiggDownNum(Integer diggDownNum) {
		this.diggDownNum = diggDownNum;
	}

	private Integer diggDownNum ;

}
