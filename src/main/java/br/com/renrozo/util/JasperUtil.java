/*
 * Turns a stored view definition into a compiled JasperReports report and can fill a compiled
 * report as PDF. A template JRXML is loaded, and then fields, sort fields, a column header, a
 * detail band, a summary with totals and an optional chart, the SQL query and the parameters are
 * added before compiling. The grouped variant also adds one group per grouping field, with
 * subtotal footers and indented columns. The sobraPercCampoAgrupamento and valor fields carry
 * state between the private builders, so call order matters. gerarRelatorioPorId assembles the
 * input from the DAOs and picks a precompiled file, the grouped build or the plain build.
 */
package br.com.renrozo.util;

import br.com.renrozo.dao.CampoDAO;
import br.com.renrozo.dao.ConexaoDAO;
import br.com.renrozo.dao.ParametroDAO;
import br.com.renrozo.dao.VisaoDAO;
import br.com.renrozo.model.CampoModel;
import br.com.renrozo.model.ConexaoModel;
import br.com.renrozo.model.ConfiguracaoRelatorioModel;
import br.com.renrozo.model.ParametroModel;
import br.com.renrozo.model.RelatorioExibicaoModel;
import br.com.renrozo.model.VisaoModel;
import br.com.topsys.exception.TSApplicationException;
import br.com.topsys.exception.TSSystemException;
import br.com.topsys.util.TSUtil;
import br.com.topsys.web.util.TSFacesUtil;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.charts.design.JRDesignCategoryDataset;
import net.sf.jasperreports.charts.design.JRDesignCategorySeries;
import net.sf.jasperreports.charts.design.JRDesignPieDataset;
import net.sf.jasperreports.charts.type.EdgeEnum;
import net.sf.jasperreports.engine.JRChart;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExpression;
import net.sf.jasperreports.engine.JRGroup;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.JasperRunManager;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignChart;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.design.JRDesignFont;
import net.sf.jasperreports.engine.design.JRDesignGroup;
import net.sf.jasperreports.engine.design.JRDesignLine;
import net.sf.jasperreports.engine.design.JRDesignParameter;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JRDesignSection;
import net.sf.jasperreports.engine.design.JRDesignSortField;
import net.sf.jasperreports.engine.design.JRDesignStaticText;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JRDesignVariable;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.type.CalculationEnum;
import net.sf.jasperreports.engine.type.HorizontalAlignEnum;
import net.sf.jasperreports.engine.type.IncrementTypeEnum;
import net.sf.jasperreports.engine.type.ResetTypeEnum;
import net.sf.jasperreports.engine.type.SortFieldTypeEnum;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.primefaces.model.DualListModel;

/**
 * Not stateless: the two fields below are written and read by several builders, so one instance
 * should not build two reports at the same time.
 */
public class JasperUtil {
    
    /**
     * Extra width percentage added to each detail column. It is the sum of the removed grouping
     * fields' percentages divided by the number of remaining columns. excluirCamposAgrupamento
     * adds to it, so it must be reset to 0 before each call.
     */
    private Double sobraPercCampoAgrupamento;
    /**
     * Chart value expression chosen by the summary or group builders. It is assigned only while
     * empty, so on a reused instance the first expression found is kept for later reports.
     */
    private JRDesignExpression valor = null;
    
    /**
     * Fills an already compiled report with the given parameters over a connection opened from the
     * connection model, and returns PDF bytes. Any failure while filling is rethrown as
     * TSSystemException.
     */
    public byte[] obterBytesRelatorio(ConexaoModel conexao, JasperReport jasperReport, Map<String, Object> parametros) {
        Connection connection = new ConexaoDAO().obterConexao(conexao);
        try {
            return JasperRunManager.runReportToPdf(jasperReport, parametros, connection);
        } catch (Exception e) {
            throw new TSSystemException(e);
        } finally {
            // Runs on both success and failure, so the connection opened above is always handed
            // back to ConnectionFactory.
            ConnectionFactory.closeConnection(connection);
        }
    }
    
    /**
     * Same as the overload above, but compiles the JRXML at the given path first.
     */
    public byte[] obterBytesRelatorio(ConexaoModel conexao, String caminho, Map<String, Object> parametros) throws JRException {
        // The compile step sits outside the try block, so a bad template surfaces as the declared
        // JRException and no connection has been opened yet.
        JasperReport jasperReport = JasperCompileManager.compileReport(caminho);
        Connection connection = new ConexaoDAO().obterConexao(conexao);
        try {
            return JasperRunManager.runReportToPdf(jasperReport, parametros, connection);
        } catch (Exception e) {
            throw new TSSystemException(e);
        } finally {
            ConnectionFactory.closeConnection(connection);
        }
    }
    
    /**
     * Declares one report field per CampoModel, named by getNome. The $F{...} expressions built
     * later resolve against these names and types, so this must run before compiling.
     */
    private void addFields(JasperDesign jasperDesign, List<CampoModel> campos) {
        try {
            for (CampoModel campo : campos) {
                JRDesignField jRDesignField = new JRDesignField();
                jRDesignField.setName(campo.getNome());
                // The Java type comes from the field's class id. The same conversion is used for
                // expressions, so a field and its text fields agree on type.
                jRDesignField.setValueClass(UtilitarioRenrozo.converterValorPorTipoParametro(campo.getIdClasse()));
                jasperDesign.addField(jRDesignField);
            }
        } catch (Exception e) {
            throw new TSSystemException(e);
        }
    }
    
    /**
     * Adds one sort per chosen field, using that field's sort direction. Sort fields refer to
     * fields by name, which is why both compile methods call addFields first.
     */
    private void addSortFields(JasperDesign jasperDesign, List<CampoModel> campos) {
        try {
            for (CampoModel campo : campos) {
                // An empty list adds no sort, and rows come out in query order.
                jasperDesign.addSortField(new JRDesignSortField(campo.getNome(), SortFieldTypeEnum.FIELD, campo.getSortType()));
            }
        } catch (Exception e) {
            throw new TSSystemException(e);
        }
    }
    
    /**
     * Header row for the ungrouped layout: one bold 10-point label per field, placed left to right
     * in the same order and widths as getDetail, so each label sits above its column.
     */
    private JRDesignBand getColumnHeader(JasperDesign jasperDesign, List<CampoModel> campos, boolean tamanhoFixo) {
        JRDesignBand jRDesignBand = new JRDesignBand();
        jRDesignBand.setHeight(20);
        
        // Never changed in the loop, so every label starts at the top of the 20-point band.
        int alturaLabel = 0;
        int x = 0;
        JRDesignStaticText staticText;
        for (CampoModel campo : campos) {
            staticText = new JRDesignStaticText();
            staticText.setText(campo.getAlias());
            staticText.setFontSize(10);
            staticText.setBold(Boolean.TRUE);
            staticText.setX(x);
            staticText.setY(alturaLabel);
            
            // Fixed mode gives every column 200 points plus a 1-point gap, whatever the page
            // width. Otherwise the width is a percentage of the column width, for example 25% of
            // 555 gives 138.75, truncated to 138, and the next x moves by 139.
            if (tamanhoFixo) {
                staticText.setWidth(200);
                x = x + 200 + 1;
            } else {
                staticText.setWidth(new Double((campo.getPercentualTamanho() * jasperDesign.getColumnWidth()) / 100).intValue());
                x = x + new Double((campo.getPercentualTamanho() * jasperDesign.getColumnWidth()) / 100).intValue() + 1;
            }
            
            staticText.setHeight(20);
            jRDesignBand.addElement(staticText);
            
            // Labels of BigDecimal columns are right-aligned to match the right-aligned numbers
            // below them in the detail band.
            if (UtilitarioRenrozo.converterValorPorTipoParametro(campo.getIdClasse()).equals(BigDecimal.class)) {
                staticText.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
            }
        }
        
        // Thin rule under the labels at y 19, spanning the whole column width even in fixed mode,
        // where the columns may be wider or narrower than that.
        JRDesignLine jRDesignLine = new JRDesignLine();
        jRDesignLine.setWidth(jasperDesign.getColumnWidth());
        jRDesignLine.setHeight(1);
        jRDesignLine.setY(alturaLabel + 19);
        jRDesignLine.getLinePen().setLineWidth(0.25F);
        jRDesignBand.addElement(jRDesignLine);
        
        return jRDesignBand;
    }
    
    /**
     * Grouped-layout header; it reads sobraPercCampoAgrupamento, so that field must already hold
     * the share computed for camposDetalhe.
     */
    private JRDesignBand getColumnHeader(JasperDesign jasperDesign, List<CampoModel> campos, int recuo) {
        JRDesignBand jRDesignBand = new JRDesignBand();
        jRDesignBand.setHeight(20);
        
        // recuo is the left indent returned by agruparRelatorio. Columns start there and share
        // the column width minus it, each widened by the grouping share.
        int x = recuo;
        JRDesignStaticText staticText;
        for (CampoModel campo : campos) {
            staticText = new JRDesignStaticText();
            staticText.setText(campo.getAlias());
            staticText.setFontSize(10);
            staticText.setBold(Boolean.TRUE);
            staticText.setX(x);
            staticText.setY(0);
            // Example: 25% plus a share of 6.67 over 555 minus an indent of 10 gives 31.67 × 545 /
            // 100 ≈ 172.6, truncated to 172; the next label starts 173 points further right.
            staticText.setWidth(new Double(((campo.getPercentualTamanho() + sobraPercCampoAgrupamento) * (jasperDesign.getColumnWidth() - recuo)) / 100).intValue());
            staticText.setHeight(20);
            jRDesignBand.addElement(staticText);
            x = x + new Double(((campo.getPercentualTamanho() + sobraPercCampoAgrupamento) * (jasperDesign.getColumnWidth() - recuo)) / 100).intValue() + 1;
            
            if (UtilitarioRenrozo.converterValorPorTipoParametro(campo.getIdClasse()).equals(BigDecimal.class)) {
                staticText.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
            }
        }
        
        // Unlike the ungrouped header, this rule keeps the default pen width and starts at x 0,
        // not at the indent.
        JRDesignLine jRDesignLine = new JRDesignLine();
        jRDesignLine.setWidth(jasperDesign.getColumnWidth());
        jRDesignLine.setHeight(1);
        jRDesignLine.setY(19);
        jRDesignBand.addElement(jRDesignLine);
        
        return jRDesignBand;
    }
    

    /**
     * Detail row for the ungrouped layout: one 8-point text field per field, using the same x and
     * width arithmetic as getColumnHeader so values line up with their labels.
     */
    private JRDesignBand getDetail(JasperDesign jasperDesign, List<CampoModel> campos, boolean tamanhoFixo) {
        JRDesignBand jRDesignBand = new JRDesignBand();
        jRDesignBand.setHeight(13);
        
        int x = 0;
        JRDesignTextField jRDesignTextField;
        for (CampoModel campo : campos) {
            
            jRDesignTextField = new JRDesignTextField();
            jRDesignTextField.setFontSize(8);
            JRDesignExpression jRDesignExpression = new JRDesignExpression();
            // Reads the current row's value of the field declared by addFields under the same
            // name.
            jRDesignExpression.setText("$F{" + campo.getNome() + "}");
            
            jRDesignExpression.setValueClass(UtilitarioRenrozo.converterValorPorTipoParametro(campo.getIdClasse()));
            jRDesignTextField.setExpression(jRDesignExpression);
            // Null values print as blank rather than the text null, and the cell reprints when an
            // overflowing row spills onto the next page.
            jRDesignTextField.setBlankWhenNull(Boolean.TRUE);
            jRDesignTextField.setPrintWhenDetailOverflows(Boolean.TRUE);
            jRDesignTextField.setX(x);
            jRDesignTextField.setY(0);
            
            if (tamanhoFixo) {
                jRDesignTextField.setWidth(200);
                x = x + 200 + 1;
            } else {
                jRDesignTextField.setWidth(new Double((campo.getPercentualTamanho() * jasperDesign.getColumnWidth()) / 100).intValue());
                x = x + new Double((campo.getPercentualTamanho() * jasperDesign.getColumnWidth()) / 100).intValue() + 1;
            }
            
            jRDesignTextField.setHeight(12);
            // Long values make the cell grow downwards instead of being cut off at 12 points.
            jRDesignTextField.setStretchWithOverflow(true);
            
            if (UtilitarioRenrozo.converterValorPorTipoParametro(campo.getIdClasse()).equals(BigDecimal.class)) {
                jRDesignTextField.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
            }
            
            // A non-empty mask becomes the text field's format pattern; with no mask the default
            // formatting of the value class applies.
            if (!TSUtil.isEmpty(campo.getMascara())) {
            	jRDesignTextField.setPattern(campo.getMascara());
            }
            
            jRDesignBand.addElement(jRDesignTextField);
        }
        
        return jRDesignBand;
    }

    /**
     * Ungrouped entry point: no indent, so totals start at the left margin like the plain detail
     * columns.
     */
    private JRDesignBand getSumario(JasperDesign jasperDesign, List<CampoModel> campos, boolean tamanhoFixo) {
        return getSumario(jasperDesign, campos, tamanhoFixo, 0);
    }
    
    /**
     * Builds the report summary. Each field with a subtotal type gets a report-wide variable and a
     * total cell under its column, and the band grows to hold a chart when a chart type, a key
     * field and a value field were all found.
     */
    private JRDesignBand getSumario(JasperDesign jasperDesign, List<CampoModel> campos, boolean tamanhoFixo, int recuo) {
        try {
            JRDesignBand jRDesignBand = new JRDesignBand();
            jRDesignBand.setHeight(30);
            
            // On a fresh instance the share is still empty; setting it to 0 keeps the width
            // arithmetic below from unboxing null.
            if (TSUtil.isEmpty(sobraPercCampoAgrupamento)) {
                sobraPercCampoAgrupamento = 0D;
            }
            
            // In grouped mode recuo is the left indent, so the totals line up with the
            // indented detail columns.
            int coluna = recuo;
            int colunaAntiga;
            JRDesignExpression jRDesignExpression = null;
            byte tipoGrafico = 0;
            for (CampoModel campo : campos) {
                // Only fields with a subtotal type id get a total; the others only advance the
                // column position.
                if (!TSUtil.isEmpty(TSUtil.tratarLong(campo.getTipoSubtotalModel().getId()))) {
                    //Simulando um Groop. Como não é agrupamento o elemento vai duplicar tantas colunas quantos forem os campos.
                    colunaAntiga = coluna;
                    
                    Class<?> classe = UtilitarioRenrozo.converterValorPorTipoParametro(campo.getIdClasse());
                    // Counting text or timestamp values yields a number, so the variable and total
                    // are typed as Integer rather than the field's own class.
                    if ((classe.isAssignableFrom(String.class) || classe.isAssignableFrom(Timestamp.class)) && UtilitarioRenrozo.getCalculationType(campo).equals(CalculationEnum.COUNT)) {
                        classe = Integer.class;
                    }
                    
                    // Named after the field plus TOTAL and reset once per report, so it
                    // accumulates over every row of the result.
                    JRDesignVariable jRDesignVariable = getVariavel(campo.getNome() + "TOTAL", UtilitarioRenrozo.getCalculationType(campo), ResetTypeEnum.REPORT, null, classe);
                    JRDesignExpression jRDesignExpressionQuantidade = getExpressao("$F{" + campo.getNome() + "}", null);
                    jRDesignVariable.setExpression(jRDesignExpressionQuantidade);
                    jasperDesign.addVariable(jRDesignVariable);
                    
                    // Total cell expression; unlike the variable's input expression it carries the
                    // value class, so patterns and alignment apply to the right type.
                    JRDesignExpression jRDesignExpressionTotal = getExpressao("$V{" + jRDesignVariable.getName() + "}", classe);
                    
                    JRDesignTextField jRDesignTextField = new JRDesignTextField();
                    
                    jRDesignTextField.setExpression(jRDesignExpressionTotal);
                    jRDesignTextField.setBlankWhenNull(Boolean.TRUE);
                    
                    jRDesignTextField.setX(coluna);
                    jRDesignTextField.setHeight(17);
                    jRDesignTextField.setY(3);
                    jRDesignTextField.setPrintWhenDetailOverflows(Boolean.TRUE);
                    
                    // The total cell takes the same width as its column so it sits directly
                    // beneath it.
                    if (tamanhoFixo) {
                        jRDesignTextField.setWidth(200);
                    } else {
                        jRDesignTextField.setWidth(new Double(((campo.getPercentualTamanho() + sobraPercCampoAgrupamento) * (jasperDesign.getColumnWidth() - recuo)) / 100).intValue());
                    }
                    
                    // Counts are Integers and skip the field's mask, which was written for the
                    // field's own type.
                    if (!TSUtil.isEmpty(campo.getMascara()) && classe != Integer.class) {
                    	jRDesignTextField.setPattern(campo.getMascara());
                    }
                    
                    // In proportional mode each total is framed by a rule above it at y 0 and one
                    // at y 15, with a 5-point caption describing the subtotal type.
                    JRDesignLine jRDesignLineAntes = new JRDesignLine();
                    jRDesignLineAntes.setHeight(1);
                    if (tamanhoFixo) {
                        jRDesignLineAntes.setWidth(200);
                    } else {
                        jRDesignLineAntes.setWidth(new Double(((campo.getPercentualTamanho() + sobraPercCampoAgrupamento) * (jasperDesign.getColumnWidth() - recuo)) / 100).intValue());
                    }
                    jRDesignLineAntes.setX(coluna);
                    
                    JRDesignLine jRDesignLineDepois = new JRDesignLine();
                    jRDesignLineDepois.setHeight(1);
                    jRDesignLineDepois.setY(15);
                    if (tamanhoFixo) {
                        jRDesignLineDepois.setWidth(200);
                    } else {
                        jRDesignLineDepois.setWidth(new Double(((campo.getPercentualTamanho() + sobraPercCampoAgrupamento) * (jasperDesign.getColumnWidth() - recuo)) / 100).intValue());
                    }
                    jRDesignLineDepois.setX(coluna);
                    
                    JRDesignStaticText staticText = new JRDesignStaticText();
                    staticText.setText(UtilitarioRenrozo.getStaticTextAgrupamento(campo));
                    staticText.setX(colunaAntiga);
                    staticText.setHeight(10);
                    staticText.setFontSize(5);
                    if (tamanhoFixo) {
                        staticText.setWidth(200);
                    } else {
                        staticText.setWidth(new Double(((campo.getPercentualTamanho() + sobraPercCampoAgrupamento) * (jasperDesign.getColumnWidth() - recuo)) / 100).intValue());
                    }
                    
                    if (classe.equals(BigDecimal.class)) {
                        jRDesignTextField.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
                        staticText.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
                    }
                    
                    jRDesignBand.addElement(jRDesignTextField);
                    
                    // Fixed mode adds only the total value, without the frame or caption.
                    if (!tamanhoFixo) {
                        jRDesignBand.addElement(jRDesignLineAntes);
                        jRDesignBand.addElement(staticText);
                        jRDesignBand.addElement(jRDesignLineDepois);
                    }
                    
                    // For a subtotaled field marked as chart value type 2, a non-count field feeds
                    // the chart its raw row value, while a count feeds it the running total.
                    if (TSUtil.isEmpty(valor) && campo.getTipoExpressaoGrafico() == 2 && classe != Integer.class) {
                        valor = jRDesignExpressionQuantidade;
                    } else if (TSUtil.isEmpty(valor) && campo.getTipoExpressaoGrafico() == 2) {
                        valor = jRDesignExpressionTotal;
                    }
                    
                } else if (TSUtil.isEmpty(valor) && campo.getTipoExpressaoGrafico() == 2) {
                    valor = new JRDesignExpression("$F{" + campo.getNome() + "}");
                }
                
                // Advances exactly as the header and detail bands do, so the next total lines up
                // with the next column.
                if (tamanhoFixo) {
                    coluna = coluna + 200 + 1;
                } else {
                    coluna = coluna + new Double(((campo.getPercentualTamanho() + sobraPercCampoAgrupamento) * (jasperDesign.getColumnWidth() - recuo)) / 100).intValue() + 1;
                }
                // Any positive chart type on a field's view is taken, and the last positive one
                // seen wins.
                if (campo.getVisaoModel().getTipoGrafico() > 0) {
                    tipoGrafico = campo.getVisaoModel().getTipoGrafico().byteValue(); 
                }
                // The first field marked as chart key type 1 becomes the chart's category or pie
                // key.
                if (TSUtil.isEmpty(jRDesignExpression) && campo.getTipoExpressaoGrafico() == 1) {
                    jRDesignExpression = new JRDesignExpression("$F{" + campo.getNome() + "}");
                }
                
            }
            
            // The chart is added only when all three parts are present; the band then grows from
            // 30 to 350 points to hold it below the totals.
            if (tipoGrafico > 0 && !TSUtil.isEmpty(jRDesignExpression) && !TSUtil.isEmpty(valor)) {
                jRDesignBand.setHeight(350);
                jRDesignBand.addElement(getGrafico(jasperDesign, tipoGrafico, jRDesignExpression, valor));
            }
            
            return jRDesignBand;
            
        } catch (Exception e) {
            throw new TSSystemException(e);
        }
    }
    
    /**
     * Builds a calculation variable with the given reset scope. A reset group is attached only
     * when one is given, which the report-wide totals leave null.
     */
    private JRDesignVariable getVariavel(String nome, CalculationEnum tipoCalculo, ResetTypeEnum evento, JRGroup group, Class<?> classe) {
        JRDesignVariable jRDesignVariable = new JRDesignVariable();
        jRDesignVariable.setName(nome);
        jRDesignVariable.setCalculation(tipoCalculo);
        // The increment type is none, so the variable is updated on every row.
        jRDesignVariable.setIncrementType(IncrementTypeEnum.NONE);
        if (group != null) {
            jRDesignVariable.setResetGroup(group);
        }
        jRDesignVariable.setResetType(evento);
        jRDesignVariable.setValueClass(classe);
        return jRDesignVariable;
    }
    
    /**
     * The expression text is taken as given; the value class is set only when a class is supplied,
     * which the variable input in getSumario omits.
     */
    private JRDesignExpression getExpressao(String valor, Class<?> classe) {
        JRDesignExpression jRDesignExpression = new JRDesignExpression();
        jRDesignExpression.setText(valor);
        if (classe != null) {
            jRDesignExpression.setValueClass(classe);
        }
        return jRDesignExpression;
    }
    
    /**
     * Creates a chart of the given JasperReports chart type across the full column width, with the
     * legend on the right, and dispatches to a pie or category dataset.
     */
    private JRDesignChart getGrafico(JasperDesign jasperDesign, byte idTipoGrafico, JRExpression keyExpression, JRExpression valueExpression) {

        JRDesignChart jRDesignChart = new JRDesignChart(jasperDesign, idTipoGrafico);
        
        jRDesignChart.setWidth(jasperDesign.getColumnWidth());
        jRDesignChart.setHeight(170);
        jRDesignChart.setX(0);
        // Starts at y 30, under the 30-point row of totals in the summary band.
        jRDesignChart.setY(30);
        
        jRDesignChart.setLegendPosition(EdgeEnum.RIGHT);
        
        JRDesignFont font = new JRDesignFont();
        font.setFontSize(8);
        jRDesignChart.setLegendFont(font);
        
        // Tipos 8 e 9 são gráficos de pizza
        if (idTipoGrafico == JRChart.CHART_TYPE_PIE3D || idTipoGrafico == JRChart.CHART_TYPE_PIE) {
            return getGraficoPizza(jRDesignChart, keyExpression, valueExpression);
        } else {
            return getGraficoCategoria(jRDesignChart, keyExpression, valueExpression);
        }

    }

    /**
     * Pie dataset: one slice per key value, sized by the value expression.
     */
    private JRDesignChart getGraficoPizza(JRDesignChart jRDesignChart, JRExpression keyExpression, JRExpression valueExpression) {
        JRDesignPieDataset jRDesignPieDataset = new JRDesignPieDataset(null);
        
        jRDesignPieDataset.setKeyExpression(keyExpression);
        jRDesignPieDataset.setValueExpression(valueExpression);
        
        jRDesignChart.setDataset(jRDesignPieDataset);
        return jRDesignChart;
    }
    
    /**
     * Category dataset with one series whose series and category both come from the key.
     */
    private JRDesignChart getGraficoCategoria(JRDesignChart jRDesignChart, JRExpression keyExpression, JRExpression valueExpression) {
        JRDesignCategorySeries jRDesignCategorySeries = new JRDesignCategorySeries();
        JRDesignCategoryDataset jRDesignCategoryDataset = new JRDesignCategoryDataset(null);

        // A copy of the key's text is used as the series expression, so each key value becomes its
        // own series and category.
        jRDesignCategorySeries.setSeriesExpression(new JRDesignExpression(keyExpression.getText()));
        jRDesignCategorySeries.setCategoryExpression(keyExpression);
        jRDesignCategorySeries.setValueExpression(valueExpression);

        jRDesignCategoryDataset.addCategorySeries(jRDesignCategorySeries);
        jRDesignChart.setDataset(jRDesignCategoryDataset);
        return jRDesignChart;
    }
    
    /**
     * Declares every parameter of the view on the design, with its description and converted type,
     * so the query and expressions can reference them by name.
     */
    private void addParametros(JasperDesign jasperDesign, ConexaoModel conexaoModel) {
        try {
            for (ParametroModel parametro : conexaoModel.getVisaoModel().getParametros()) {
                JRDesignParameter jRDesignParameter = new JRDesignParameter();

                jRDesignParameter.setName(parametro.getNome());
                jRDesignParameter.setDescription(parametro.getDescricao());
                jRDesignParameter.setValueClass(UtilitarioRenrozo.converterValorPorTipoParametro(parametro.getIdClasse()));
                jasperDesign.addParameter(jRDesignParameter);

            }
        } catch (Exception e) {
            throw new TSSystemException(e);
        }
    }
    
    /**
     * Ungrouped build from a JRXML template. The active fields drive the fields, header, detail
     * and summary in the same order, so the columns stay aligned; tamanhoFixo switches every
     * column to 200 points.
     */
    public JasperReport compilarRelatorio(String caminho, RelatorioExibicaoModel relatorio, boolean tamanhoFixo) {
        try {
            JasperDesign jasperDesign = JRXmlLoader.load(new File(caminho));
            
            jasperDesign.setName(relatorio.getConexaoModel().getVisaoModel().getNome());
            
            /* Buscar os campos ativos */
            List<CampoModel> campos = new CampoDAO().pesquisarAtivos(relatorio.getConexaoModel().getVisaoModel());
            // Fields are declared before any band or sort refers to them.
            addFields(jasperDesign, campos);
            
            // Sorting uses the user's chosen ordering fields, not the active field list.
            addSortFields(jasperDesign, relatorio.getCamposOrdenacaoTarget());
            jasperDesign.setColumnHeader(getColumnHeader(jasperDesign, campos, tamanhoFixo));
            ((JRDesignSection) jasperDesign.getDetailSection()).addBand(getDetail(jasperDesign, campos, tamanhoFixo));
            // This call can add variables and a chart to the design, so it runs before the compile
            // at the end.
            jasperDesign.setSummary(getSumario(jasperDesign, campos, tamanhoFixo));
            
            JRDesignQuery jRDesignQuery = new JRDesignQuery();
            // The view's stored SQL is first passed through descriptografarCampos and then becomes
            // the report query.
            jRDesignQuery.setText(UtilitarioRenrozo.descriptografarCampos(relatorio.getConexaoModel().getVisaoModel().getSql()));
            
            jasperDesign.setQuery(jRDesignQuery);
            
            // Parameters are added last; the query text is kept as a string here and only checked
            // against the parameters at compile time.
            addParametros(jasperDesign, relatorio.getConexaoModel());
            
            // Any failure above, including template loading and compilation, is rethrown as
            // TSSystemException.
            return JasperCompileManager.compileReport(jasperDesign);
            
        } catch (Exception e) {
            throw new TSSystemException(e);
        }
    }
    
    /**
     * Grouped build: the target fields of the dual list are group keys and the remaining fields
     * become indented detail columns. Group subtotals come from agruparRelatorio and the grand
     * totals from getSumario.
     */
    public JasperReport compilarRelatorioComAgrupamento(String caminho, RelatorioExibicaoModel relatorio) {
        try {
            // Starts with no share because excluirCamposAgrupamento adds to the current value.
            sobraPercCampoAgrupamento = 0D;
            
            JasperDesign jasperDesign = JRXmlLoader.load(new File(caminho));
            
            jasperDesign.setName(relatorio.getConexaoModel().getVisaoModel().getNome());
            
            // Grouping fields come first, then the others, and all of them are declared as fields
            // so the group expressions can use them.
            List<CampoModel> camposTodos = new ArrayList<CampoModel>();
            camposTodos.addAll(relatorio.getCamposAgrupamento().getTarget());
            camposTodos.addAll(relatorio.getCamposAgrupamento().getSource());
            
            addFields(jasperDesign, camposTodos);
            addSortFields(jasperDesign, relatorio.getCamposOrdenacaoTarget());
            
            // Adds the groups and returns the indent, 5 points per group, that the detail, header
            // and summary then use as their left start.
            int recuo = agruparRelatorio(relatorio.getConfiguracaoRelatorioModel(), jasperDesign, camposTodos, relatorio.getCamposAgrupamento().getTarget());
            
            // agruparRelatorio leaves its own share in the field, so it is cleared before
            // excluirCamposAgrupamento recomputes it for the detail columns.
            sobraPercCampoAgrupamento = 0D;
            
            // Also sets the share that the summary, header and detail builders below add to every
            // column width.
            List<CampoModel> camposDetalhe = excluirCamposAgrupamento(camposTodos, relatorio.getCamposAgrupamento().getTarget());
            
            // Always in proportional mode, shifted by the indent so the totals sit under the
            // indented columns.
            jasperDesign.setSummary(getSumario(jasperDesign, camposDetalhe, false, recuo));
            
            jasperDesign.setColumnHeader(getColumnHeader(jasperDesign, camposDetalhe, recuo));
            
            ((JRDesignSection) jasperDesign.getDetailSection()).addBand(getDetailAgrupamento(jasperDesign, camposDetalhe, recuo));
            
            JRDesignQuery jRDesignQuery = new JRDesignQuery();
            jRDesignQuery.setText(UtilitarioRenrozo.descriptografarCampos(relatorio.getConexaoModel().getVisaoModel().getSql()));
            
            jasperDesign.setQuery(jRDesignQuery);
            
            addParametros(jasperDesign, relatorio.getConexaoModel());
            
            // Errors at any step are wrapped in TSSystemException.
            return JasperCompileManager.compileReport(jasperDesign);
            
        } catch (Exception e) {
            throw new TSSystemException(e);
        }
    }

    
    /**
     * Adds one group per grouping field, in list order, so the first field is the outermost group.
     * Each group has a header showing the key value and a footer with subtotals for the detail
     * fields that have a subtotal type. Returns 5 times the number of groups.
     */
    public int agruparRelatorio(ConfiguracaoRelatorioModel configuracaoRelatorioModel, JasperDesign jasperDesign, List<CampoModel> todosCampos, List<CampoModel> camposAgrupamento) {
        try {
            int recuo = 0;
            int x;
            // Every group level indents by 5, so detail columns start at 5 times the number of
            // groups, the same value returned as recuo. Example: two groups and a column
            // width of 555 give a start of 10 and 545 usable points.
            x = camposAgrupamento.size() * 5;
            // Fixed reduction of the usable width, equal to the value finally returned, so
            // subtotal widths match the detail widths computed later from that return value.
            int xAntes = camposAgrupamento.size() * 5;
            
            // Each pass moves recuo 5 points right, so nested group headers step inward: 0, 5, 10
            // and so on.
            for (CampoModel campoAgrupamento : camposAgrupamento) {
                
                // Define o grupo
                JRDesignGroup jRDesignGroup = new JRDesignGroup();
                jRDesignGroup.setName(campoAgrupamento.getAlias());
                jRDesignGroup.setKeepTogether(Boolean.FALSE);
                // Whether each group starts on a new page comes from the report configuration, and
                // the same setting applies to every group.
                jRDesignGroup.setStartNewPage(configuracaoRelatorioModel.isFlagNovaPagina());
                // The group breaks whenever this field's value changes between consecutive rows,
                // so the rows should be sorted by the grouping fields for the groups to be
                // contiguous.
                jRDesignGroup.setExpression(getExpressao("$F{" + campoAgrupamento.getNome() + "}", UtilitarioRenrozo.converterValorPorTipoParametro(campoAgrupamento.getIdClasse())));

                // Band Header do grupo
                JRDesignBand jRDesignBandHeaderGroup = new JRDesignBand();
                // Header band: the key value at y 5 in 10 points under a 6-point caption with the
                // field's alias, both starting at this group's indent.
                jRDesignBandHeaderGroup.setHeight(30);

                JRDesignTextField jRDesignTextFieldGroup = new JRDesignTextField();
                jRDesignTextFieldGroup.setX(recuo);
                jRDesignTextFieldGroup.setY(5);
                jRDesignTextFieldGroup.setHeight(20);
                jRDesignTextFieldGroup.setFontSize(10);
                
                if (!TSUtil.isEmpty(campoAgrupamento.getMascara())) {
                	jRDesignTextFieldGroup.setPattern(campoAgrupamento.getMascara());
                }

                JRDesignStaticText jRDesignStaticTextGroup = new JRDesignStaticText();
                jRDesignStaticTextGroup.setText(campoAgrupamento.getAlias());
                jRDesignStaticTextGroup.setX(recuo);
                jRDesignStaticTextGroup.setHeight(10);
                jRDesignStaticTextGroup.setFontSize(6);
                jRDesignStaticTextGroup.setWidth(jasperDesign.getColumnWidth());
                
                // Raised after the header elements have been placed, so this group's header uses
                // the indent before the increase.
                recuo = recuo + 5;
                
                jRDesignTextFieldGroup.setWidth(jasperDesign.getColumnWidth());
                jRDesignTextFieldGroup.setExpression(getExpressao("$F{" + campoAgrupamento.getNome() + "}", UtilitarioRenrozo.converterValorPorTipoParametro(campoAgrupamento.getIdClasse())));
                jRDesignTextFieldGroup.setBlankWhenNull(Boolean.TRUE);
                
                jRDesignBandHeaderGroup.addElement(jRDesignTextFieldGroup);
                jRDesignBandHeaderGroup.addElement(jRDesignStaticTextGroup);

                JRDesignVariable jRDesignVariable;
                
                /* Simulando um Groop. Como não é agrupamento o elemento vai duplicar tantas colunas quantos forem os campos. */
                JRDesignBand jRDesignBandFooterGroup = new JRDesignBand();
                jRDesignBandFooterGroup.setHeight(30);
                
                // The share is recomputed for each group by the excluirCamposAgrupamento call in
                // the loop below, which adds to the current value.
                sobraPercCampoAgrupamento = 0D;
                
                JRDesignExpression jRDesignExpressaoTotal = null;
                
                // The detail list is computed once per group; it is all fields minus every
                // grouping field, not just this group's field.
                for (CampoModel campo : excluirCamposAgrupamento(todosCampos, camposAgrupamento)) {
                    
                    // A field's start position is fixed the first time it is seen, during the
                    // first group, and reused by every later group so the subtotals of all levels
                    // stack in the same column. The CampoModel objects are modified in place.
                    if (campo.getPosicaoInicial() < 0) {
                        campo.setPosicaoInicial(x);
                    }
                    
                    // Detail fields without a subtotal type get no footer cell but still advance x
                    // below.
                    if (!TSUtil.isEmpty(TSUtil.tratarLong(campo.getTipoSubtotalModel().getId()))) {
                        
                        Class<?> classe = UtilitarioRenrozo.converterValorPorTipoParametro(campo.getIdClasse());
                        if ((classe.isAssignableFrom(String.class) || classe.isAssignableFrom(Timestamp.class)) && UtilitarioRenrozo.getCalculationType(campo).equals(CalculationEnum.COUNT)) {
                            classe = Integer.class;
                        }
                        
                        /* Variável */
                        jRDesignVariable = getVariavel(campoAgrupamento.getNome() + ":" + campo.getNome() + "TOTAL", UtilitarioRenrozo.getCalculationType(campo), ResetTypeEnum.GROUP, jRDesignGroup, classe);
                        // Unique name per group and field, reset whenever this group's key
                        // changes, so each footer shows the total for that group only.
                        jRDesignVariable.setExpression(getExpressao("$F{" + campo.getNome() + "}", classe));
                        jasperDesign.addVariable(jRDesignVariable);
                        
                        // This expression is kept only for the last subtotaled field of the last
                        // group.
                        jRDesignExpressaoTotal = getExpressao("$V{" + jRDesignVariable.getName() + "}", classe);
                        
                        // Here only count-type totals, typed as Integer, are taken as the chart
                        // value, and only if none was chosen yet.
                        if (TSUtil.isEmpty(valor) && campo.getTipoExpressaoGrafico() == 2 && classe == Integer.class) {
                            valor = jRDesignExpressaoTotal;
                        }
                        
                        /* SubTotal texto */
                        JRDesignStaticText jRDesignStaticText = new JRDesignStaticText();
                        jRDesignStaticText.setText(UtilitarioRenrozo.getStaticTextAgrupamento(campo));
                        jRDesignStaticText.setX(campo.getPosicaoInicial());
                        jRDesignStaticText.setHeight(10);
                        jRDesignStaticText.setFontSize(5);
                        // Width uses the column width minus the full indent plus the share, the
                        // same formula getDetailAgrupamento uses, so the caption matches its
                        // column.
                        jRDesignStaticText.setWidth(new Double(((campo.getPercentualTamanho() + sobraPercCampoAgrupamento) * (jasperDesign.getColumnWidth() - xAntes)) / 100).intValue());
                        
                        /* SubTotal */
                        JRDesignTextField jRDesignTextFieldTotalGroup = new JRDesignTextField();
                        jRDesignTextFieldTotalGroup.setExpression(jRDesignExpressaoTotal);
                        jRDesignTextFieldTotalGroup.setBlankWhenNull(Boolean.TRUE);
                        jRDesignTextFieldTotalGroup.setX(campo.getPosicaoInicial());
                        jRDesignTextFieldTotalGroup.setHeight(17);
                        jRDesignTextFieldTotalGroup.setY(3);
                        jRDesignTextFieldTotalGroup.setWidth(new Double(((campo.getPercentualTamanho() + sobraPercCampoAgrupamento) * (jasperDesign.getColumnWidth() - xAntes)) / 100).intValue());
                        
                        if (!TSUtil.isEmpty(campo.getMascara()) && classe != Integer.class) {
                        	jRDesignTextFieldTotalGroup.setPattern(campo.getMascara());
                        }
                        
                        if (classe.equals(BigDecimal.class)) {
                            jRDesignTextFieldTotalGroup.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
                            jRDesignStaticText.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
                        }
                        
                        // A full-width rule at y 20 is added to the group header for each
                        // subtotaled field, so it appears only when at least one subtotal exists.
                        JRDesignLine jRDesignLine = new JRDesignLine();
                        jRDesignLine.setWidth(jasperDesign.getColumnWidth());
                        jRDesignLine.setHeight(1);
                        jRDesignLine.setY(20);
                        jRDesignBandHeaderGroup.addElement(jRDesignLine);
                        
                        /* SubTotal Texto */
                        jRDesignBandFooterGroup.addElement(jRDesignStaticText);
                        
                        JRDesignLine jRDesignLineAntes = new JRDesignLine();
                        jRDesignLineAntes.setHeight(1);
                        jRDesignLineAntes.setWidth(new Double(((campo.getPercentualTamanho() + sobraPercCampoAgrupamento) * (jasperDesign.getColumnWidth() - xAntes)) / 100).intValue());
                        jRDesignLineAntes.getLinePen().setLineWidth(0.25F);
                        jRDesignLineAntes.setX(campo.getPosicaoInicial());
                        jRDesignBandFooterGroup.addElement(jRDesignLineAntes);
                        
                        /* SubTotal Valor */
                        jRDesignBandFooterGroup.addElement(jRDesignTextFieldTotalGroup);
                        
                        JRDesignLine jRDesignLineDepois = new JRDesignLine();
                        jRDesignLineDepois.setHeight(1);
                        jRDesignLineDepois.setWidth(new Double(((campo.getPercentualTamanho() + sobraPercCampoAgrupamento) * (jasperDesign.getColumnWidth() - xAntes)) / 100).intValue());
                        jRDesignLineDepois.getLinePen().setLineWidth(0.25F);
                        jRDesignLineDepois.setX(campo.getPosicaoInicial());
                        jRDesignLineDepois.setY(15);
                        jRDesignBandFooterGroup.addElement(jRDesignLineDepois);
                        
                    }
                    
                    // Advances for every detail field, subtotaled or not, so start positions match
                    // the detail band's columns.
                    x = x + new Double(((campo.getPercentualTamanho() + sobraPercCampoAgrupamento) * (jasperDesign.getColumnWidth() - xAntes)) / 100).intValue() + 1;
                }
                
                ((JRDesignSection) jRDesignGroup.getGroupHeaderSection()).addBand(jRDesignBandHeaderGroup);
                ((JRDesignSection) jRDesignGroup.getGroupFooterSection()).addBand(jRDesignBandFooterGroup);
                // Groups are added in loop order, which makes the first grouping field the
                // outermost level.
                jasperDesign.addGroup(jRDesignGroup);
            }
            
            // Equals 5 times the number of grouping fields; with no grouping fields it is 0.
            return recuo;
            
        } catch (Exception e) {
            throw new TSSystemException(e);
        }
        
    }
    
    /**
     * Grouped counterpart of getDetail. Cells start at recuo and use the reduced width
     * widened by the grouping share; there is no fixed-width mode.
     */
    private JRDesignBand getDetailAgrupamento(JasperDesign jasperDesign, List<CampoModel> campos, int recuo) {
        JRDesignBand jRDesignBand = new JRDesignBand();
        jRDesignBand.setHeight(13);
        
        int x = recuo;
        for (CampoModel campo : campos) {
            
            JRDesignTextField jRDesignTextField = new JRDesignTextField();
            jRDesignTextField.setFontSize(8);
            
            jRDesignTextField.setExpression(getExpressao("$F{" + campo.getNome() + "}", UtilitarioRenrozo.converterValorPorTipoParametro(campo.getIdClasse())));
            jRDesignTextField.setBlankWhenNull(Boolean.TRUE);
            jRDesignTextField.setPrintWhenDetailOverflows(Boolean.TRUE);
            jRDesignTextField.setX(x);
            jRDesignTextField.setY(0);
            jRDesignTextField.setWidth(new Double(((campo.getPercentualTamanho() + sobraPercCampoAgrupamento) * (jasperDesign.getColumnWidth() - recuo)) / 100).intValue());
            
            jRDesignTextField.setHeight(12);
            jRDesignTextField.setStretchWithOverflow(true);
            
            if (UtilitarioRenrozo.converterValorPorTipoParametro(campo.getIdClasse()).equals(BigDecimal.class)) {
                jRDesignTextField.setHorizontalAlignment(HorizontalAlignEnum.RIGHT);
            }
            
            if (!TSUtil.isEmpty(campo.getMascara())) {
            	jRDesignTextField.setPattern(campo.getMascara());
            }
            
            jRDesignBand.addElement(jRDesignTextField);
            
            // Same step as the grouped header, so each value sits under its label.
            x = x + new Double(((campo.getPercentualTamanho() + sobraPercCampoAgrupamento) * (jasperDesign.getColumnWidth() - recuo)) / 100).intValue() + 1;
        }
        
        return jRDesignBand;
    }
    
    /**
    * Excluir todos os campos de agrupamentos da lista total. Porem é necessário recalcular o percentual de tamanho. Para tanto, foi necessário usar o 
    * campo sobraPercCampoAgrupamento. O mesmo tb será utilizado no momento de calcular a posição de cada campo.
    */
    public List<CampoModel> excluirCamposAgrupamento(List<CampoModel> todosCampos, List<CampoModel> camposAgrupamento) {
        List<CampoModel> camposDetalhe = new ArrayList<CampoModel>();
        
        for (CampoModel campo : todosCampos) {
            // Membership relies on CampoModel.equals, so the same field object or an equal one
            // counts as a grouping field.
            if (!camposAgrupamento.contains(campo)) {
                camposDetalhe.add(campo);
            } else {
                sobraPercCampoAgrupamento += campo.getPercentualTamanho();
            }
        }
        // Example: grouping fields of 10% and 10% and three remaining fields give 20 / 3 ≈ 6.67
        // extra points of percentage per detail column.
        sobraPercCampoAgrupamento = sobraPercCampoAgrupamento / camposDetalhe.size();
        
        return camposDetalhe;
    }
    
    /**
     * Builds a report for a view id with its default grouping and ordering. It writes PARAMETROS
     * and TITULO into the caller's map, which is then used when the report is filled.
     */
    public JasperReport gerarRelatorioPorId(Long idVisao, Map<String, Object> parametros) throws TSApplicationException {
        VisaoModel visao = new VisaoDAO().obter(new VisaoModel(idVisao));
        visao.setParametros(new ParametroDAO().pesquisar(visao));
        
        StringBuilder nomesParametros = new StringBuilder();
        for (Map.Entry<String, Object> entry : parametros.entrySet()) {
            ParametroModel parametro = new ParametroModel(entry.getKey());
            // The key is matched against the view's parameters with indexOf on a model built from
            // the key; keys that match no view parameter are not added to the summary text.
            int pos = visao.getParametros().indexOf(parametro);
            if (pos >= 0) {
                parametro = visao.getParametros().get(pos);
                parametro.setValor(entry.getValue());
                // Builds text like "Title: value, " for each matched parameter, with the value
                // formatted according to the parameter's class id.
                nomesParametros.append(parametro.getTitulo()).append(": ").append(UtilitarioRenrozo.converterObjetoParaStringPorTipoParametro(parametro.getIdClasse().intValue(), parametro.getValor())).append(", ");
            }
        }
        
        if (!TSUtil.isEmpty(nomesParametros) && nomesParametros.toString().contains(", ")) {
            // Removes only the last comma, so "A: 1, B: 2, " becomes "A: 1, B: 2 " with the
            // trailing space kept. When nothing matched, PARAMETROS is not set.
            nomesParametros.deleteCharAt(nomesParametros.lastIndexOf(", "));
            parametros.put("PARAMETROS", nomesParametros.toString());
        }
        
        // The view's name is always passed as TITULO, overwriting any value the caller supplied.
        parametros.put("TITULO", visao.getNome());
        
        CampoDAO campoDAO = new CampoDAO();
        
        RelatorioExibicaoModel relatorioExibicao = new RelatorioExibicaoModel();
        relatorioExibicao.setConexaoModel(new ConexaoModel());
        relatorioExibicao.getConexaoModel().setVisaoModel(visao);
        relatorioExibicao.setParametros(parametros);
        relatorioExibicao.setConfiguracaoRelatorioModel(new ConfiguracaoRelatorioModel());
        // Empty lists for both sides are created first so the setters below replace them rather
        // than acting on null.
        relatorioExibicao.setCamposAgrupamento(new DualListModel<>(new ArrayList<CampoModel>(), new ArrayList<CampoModel>()));
        relatorioExibicao.setCamposOrdenacao(new ArrayList<CampoModel>());
        
        relatorioExibicao.getCamposAgrupamento().setSource(campoDAO.pesquisarAtivos(visao));
        relatorioExibicao.getCamposAgrupamento().setTarget(campoDAO.pesquisarAgrupamentoPadrao(visao));
        // The source side ends up as the active fields minus the default grouping fields.
        relatorioExibicao.getCamposAgrupamento().getSource().removeAll(relatorioExibicao.getCamposAgrupamento().getTarget());
        
        relatorioExibicao.setCamposOrdenacao(campoDAO.pesquisarAtivos(visao));
        relatorioExibicao.setCamposOrdenacaoTarget(campoDAO.pesquisarOrdenacaoPadrao(visao));
        // The same split is applied to ordering: the default ordering fields become the sort
        // target and are removed from the available list.
        relatorioExibicao.getCamposOrdenacao().removeAll(relatorioExibicao.getCamposOrdenacaoTarget());
        
        // Report files are resolved relative to a directory derived from the servlet context, so
        // this needs an active web request context.
        String path = UtilitarioRenrozo.getCaminhoRelatorio(TSFacesUtil.getServletContext());
        
        try {
            // A view with its own report file is compiled directly, and the generated layout and
            // default grouping are not used.
            if (!TSUtil.isEmpty(visao.getArquivo())) {
                return JasperCompileManager.compileReport(path + visao.getArquivo());
            } else {
                // Default grouping fields select the grouped build; otherwise the plain build runs
                // with proportional widths.
                if (!TSUtil.isEmpty(relatorioExibicao.getCamposAgrupamento().getTarget())) {
                    return compilarRelatorioComAgrupamento(path + visao.getModeloJasperModel().getArquivo(), relatorioExibicao);
                } else {
                    return compilarRelatorio(path + visao.getModeloJasperModel().getArquivo(), relatorioExibicao, false);
                }
            }
        } catch (Exception e) {
            // Failures from compilation or from the builders, which throw TSSystemException, are
            // rethrown as TSApplicationException.
            throw new TSApplicationException(e);
        }
    }
}
